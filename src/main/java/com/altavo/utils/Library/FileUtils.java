/*
 * Groups file helpers: copying, writing a string, renaming, deleting recursively, saving Bitmaps
 * as JPEG, and copying bundled assets to device folders. Each helper opens and closes its own
 * streams and shares no state with the others. Most of them catch exceptions, print the stack
 * trace, and report failure through a false result or by simply returning. deleteFileDir has no
 * try block, so its exceptions reach the caller. copyAssetsResourceToDevice is the only instance
 * method and needs a FileUtils object.
 */
package com.altavo.utils.Library;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 *  FileUtils
 *  Asset Resource , External Resource 파일 복사, 저장 Utils Class
 *
 */
public class FileUtils {

    /**
     *
     * File Copy
     *
     * ex)  File FromFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
             FromFile = new File(FromFile, "PhotoBase" + "/" + "Photo.jpg");
             String ToFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "test" + "/" + "thumsnail_" + mediaName;
             FileUtils.copyFile(FromFile,ToFile);
     */
    public static boolean copyFile(File sourceFile, String destination) {
        // The result is true only when the whole copy has finished.
        boolean is_Result = false;
        // A null or missing source returns false without creating the destination.
        if(sourceFile != null && sourceFile.exists() == true)
        {
            try{
                FileInputStream inputStream = new FileInputStream(sourceFile);
                // FileOutputStream creates or truncates the destination, and throws if the
                // destination's parent folder is missing, which ends in false.
                FileOutputStream outputStream = new FileOutputStream(destination);

                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at end of file, and the final chunk can be shorter than 1024
                // bytes, so only length bytes are written each pass.
                while ((length = inputStream.read(buffer, 0, 1024)) != -1) {
                    outputStream.write(buffer, 0, length);
                }

                outputStream.close();
                inputStream.close();
                // Set only after every byte has been written and both streams closed; any
                // exception above leaves the result false.
                is_Result = true;
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
        return is_Result;
    }


    /** file Save String(Type) */
    public static boolean saveStringToFile(String sPath,String sFileName, String input){
        try{
            File createdFile = new File(sPath,sFileName);
            // createNewFile just returns false for an existing file, and FileWriter then
            // overwrites it from the start rather than appending.
            createdFile.createNewFile();

            BufferedWriter bw = new BufferedWriter(new FileWriter(createdFile.getAbsoluteFile()));
            // A null input throws here and is reported as false.
            bw.write(input.toString());
            bw.close();

        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /** file rename */
    public static boolean renameFile(String sourceFile , String destFile){
        try{
            File sFile = new File(sourceFile);
            File dFile = new File(destFile);
            // renameTo reports failure by returning false rather than throwing, so the catch
            // mainly covers a null path.
            return sFile.renameTo(dFile);
        }catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    /** file 재귀적으로 삭제 하기  */
    public static int deleteFileDir(String strPath) {
        // The result is 1 if the path existed when called and 0 otherwise. It does not tell
        // whether the deletes succeeded.
        int is_result = 0;
        File path = new File(strPath);

        if (path.exists()) {
            is_result = 1;
            if (path.isFile()) {
            	LogManager.printRed("[네임태그][FileUtils][deleteFileDir] 해당 파일을 삭제 합니다 : "+path.getAbsoluteFile(),new Exception());
                path.delete();
                return is_result;
            }

            // Children go first, recursing into subfolders, because File.delete removes only an
            // empty directory.
            File[] childs = path.listFiles();
            for (File file : childs) {
                if (file.isDirectory()) {
                    deleteFileDir(file.getAbsolutePath());
                } else {
                	LogManager.printRed("[네임태그][FileUtils][deleteFileDir] 해당 파일을 삭제 합니다 : "+file.getAbsoluteFile(),new Exception());
                    file.delete();
                }
            }
            // Runs after the children are gone, so the now-empty folder can be removed.
            path.delete();
            return is_result;
        }
        return is_result;
    }


    /** Bitmap 인스턴스를 컨트롤하여 이미지 File cahche에 저장*/
    public static void SaveBitmapToFileCache(Bitmap bitmap, String strFilePath) {

        // Saves as JPEG at quality 80; the finally block closes the stream even when compressing
        // fails.
        File fileCacheItem = new File(strFilePath);
        OutputStream out = null;

        try {
            fileCacheItem.createNewFile();
            out = new FileOutputStream(fileCacheItem);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     *
     * Asset내의 Resource(db 등등..) 파일을 복사하는 스태틱 메소드(복사될 폴더명까지 결정하여 보낼때 사용)
     *
     * @param context 컨텍스트
     * @param copyDir 복사될 파일 경로 설정(끝에 '/'붙여주세용)
     * @param copyFileName 복사될 파일 이름( ex) chat.db )
     */
    public static void copyAssetsResourceToDeviceDir(Context context, String[] copyDir, String[] copyFileName){
        //배열 길이 만큼 복사 file copy
        for(int i=0; i<copyDir.length; i++){
            // Pairs entries by index, so copyFileName needs at least as many entries as copyDir. A
            // pair with an empty folder or name is skipped.
            if( (copyDir[i].length() == 0 ) || (copyFileName[i].length() == 0) ) continue;

            String strOutFileName = copyDir[i];
            String strInFileName = copyFileName[i];
            // The asset name is also used as the name of the copied file inside the target folder.
            String DestFileName = copyFileName[i];

            InputStream myInput;
            OutputStream myOutput;
            int length;
            byte[] buffer;

            File file = new File( strOutFileName );
            if( !file.exists() ){
                file.mkdirs();
            }

            File fD = new File( strOutFileName,DestFileName );
            // Deleting first ensures the file is written fresh instead of keeping an older copy.
            if( fD.exists() ){
                fD.delete();
            }

            try{
                myInput  = context.getAssets().open( strInFileName );
                // available() is only an estimate, so the buffer size affects how many passes the
                // loop makes but not what gets copied.
                buffer = new byte[ Math.max(myInput.available(), 1024) ];     // 파일내용의 사이즈를 할당한다.(빈 버퍼 방지)
                myOutput = new FileOutputStream( new File(strOutFileName, DestFileName) );

                while( ( length = myInput.read(buffer) ) != -1 ){
                    myOutput.write(buffer, 0, length);
                }

                myInput.close();
                myOutput.close();
            }catch(Exception e){
                e.printStackTrace();
            }
        }

    }

	/**
	 * Asset내의 Resource(db , pdf 등등..) 파일을 내부 스토리지로 복사하는 메소드(복사 파일명들 배열처리)
	 *
	 * @param context 컨텍스트
	 * @param copy_FileName 복사될 파일(들) 이름( ex) "chat.db" , "school.pdf"... )
	 */
	public void copyAssetsResourceToDevice(Context context, String... copy_FileName){
		// Copies each named asset into the root of internal storage under the same name, replacing
		// an existing file first.
		String strFileDir;

		for(String filename : copy_FileName){

			// Every pass gives the same path; it ends with "/" because the output file is built by
			// concatenating the name onto it.
			strFileDir = context.getFilesDir()+"/"; //내부 스토리지 루트경로
			LogManager.printRed(strFileDir,new Exception());
			File file = new File( strFileDir );

			File mFile = new File(context.getFilesDir()+"/"+filename);
			if( mFile.exists() == true){
				LogManager.printRed(filename+" 파일이 존재합니다.",new Exception());
				new File(context.getFilesDir()+"/"+filename).delete();
			}

			if( !file.exists() ){
				file.mkdirs();
			}

			InputStream myInput;
			OutputStream myOutput;
			int length;
			byte[] buffer;

			try{
				myInput  = context.getAssets().open( filename );
				buffer = new byte[ Math.max(myInput.available(), 1024) ];     // 파일내용의 사이즈를 할당한다.(빈 버퍼 방지)
				myOutput = new FileOutputStream( new File(strFileDir+filename) );

				while( ( length = myInput.read(buffer) ) != -1 ){
					myOutput.write(buffer, 0, length);
				}

				myInput.close();
				myOutput.close();
			}catch(Exception e){
				// A failure on one name is logged and the remaining names are still copied.
				e.printStackTrace();
			}

		}



	}


	/**
	 * 이미지 저장 해주는 Utils
	 */
	public enum SAVE_TYPE{
		/**
		 * LOCAL_DATA writes into a thumbnail folder under getFilesDir() and ignores STORAGE_DIR,
		 * while LOCAL_STORAGE writes into STORAGE_DIR.
		 */
		LOCAL_STORAGE,
		LOCAL_DATA
	}

	/**
	 * A downsize of 0 keeps the original size; otherwise both sides are divided by it.
	 */
	public static void saveLocalBitmap(Context mContext , SAVE_TYPE savetype , Bitmap bm , int downsize , String STORAGE_DIR , String fileName) {
		try{


			if (bm != null ) {


				//내부 저장공간(thumbnail 폴더)에 저장
				FileOutputStream fOut = null;
				// Creates the files root and its thumbnail subfolder if needed, then replaces any
				// existing file of the same name.
				if(savetype == SAVE_TYPE.LOCAL_DATA ){
					String strFileDir = mContext.getFilesDir()+"/"; //내부 스토리지 루트경로
					File file = new File( strFileDir );
					if( !file.exists() ){
						file.mkdirs();
					}
					File ttFileDir = new File(mContext.getFilesDir()+"/thumbnail/"); //썸네일 폴더 생성
					if( !ttFileDir.exists() ){
						ttFileDir.mkdirs();
					}
					File mFile = new File(ttFileDir+"/"+fileName);
					if( mFile.exists() == true){
						LogManager.printRed(fileName+" 파일이 존재합니다.",new Exception());
						mFile.delete();
					}
					File sdcard = new File(ttFileDir+"/"+fileName);

					fOut = new FileOutputStream(sdcard);
				}
				else if(savetype == SAVE_TYPE.LOCAL_STORAGE  ){

					// STORAGE_DIR must already exist, since this branch creates no folders.
					File sdcard = new File(STORAGE_DIR, fileName);
					if(sdcard.exists()==true)
						sdcard.delete();

					fOut = new FileOutputStream(sdcard);
				}

				if(downsize == 0){
					//Down Size 안함
				}
				else{
					// Integer division: 1000x750 with a downsize of 4 gives 250x187. A downsize
					// larger than either side makes that side 0, and createScaledBitmap then
					// throws, which the catch below prints.
					bm = Bitmap.createScaledBitmap(bm, bm.getWidth()/downsize, bm.getHeight()/downsize, true);
				}
				// Quality 90 here, against 80 in SaveBitmapToFileCache.
				bm.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
				fOut.flush();
				fOut.close();
			}

			else {
				// A null bitmap only logs and creates no file.
				LogManager.printSystemOut("Bitmap null",new Exception());
			}

		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
}
