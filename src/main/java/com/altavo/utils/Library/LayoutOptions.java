/*
 * Edits one view's layout parameters through a chain of calls, choosing the params class by the
 * type of the view's parent. use() discards the previous instance and returns a fresh one, and
 * setTarget must come next, since it records the view and classifies it and its parent. Each later
 * setter acts on that view and appends a summary, or "error", to a static log string that
 * setPrintLog prints. Every setter catches its own exceptions and returns this, so a failed step
 * is recorded and the chain goes on.
 */
package com.altavo.utils.Library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class LayoutOptions {

    /**
     * Labels for the view classes this code tells apart. View covers any other class.
     */
    private enum TYPE {
        LinearLayout, FrameLayout, RelativeLayout, ImageView, ImageButton, Button, ScrollView, View, GridView, GridLayout
    }

    private static LayoutOptions option = null;
    /**
     * Static, so it is shared by every instance and cleared each time use() is called.
     */
    private static String resultLog = "";

    private TYPE currentType = null;
    private TYPE parentType = null;

    private View currentView = null;

    /**
     * Every call replaces the instance. Before that, remove() nulls the old instance's target and
     * types, so a reference kept from an earlier use() call loses its view.
     */
    public static LayoutOptions use(){
        if (option != null) {
            option.remove();
            option = null;
        }
        if (option == null) {
            option = new LayoutOptions();
        }

        return option;
    }

    /**
     * Resets this instance's target and types and empties the shared log.
     */
    private void remove(){
        currentType = null;
        parentType = null;
        currentView = null;

        resultLog = "";
    }

    /**
     * Writes to standard output. Example: an ImageView in a LinearLayout after setSize(100, -2)
     * prints "[LayoutOptions] current : ImageView, parent : LinearLayout, size : width(100.0)
     * height(-2.0)".
     */
    public void setPrintLog() {
        System.out.println("[LayoutOptions]" + resultLog);
    }

    /**
     * Both helpers catch their own errors. A null target is labelled View, while its parent lookup
     * throws, is logged as error and leaves parentType null. The setters then take their fallback
     * branch, where the null view throws and is logged as error.
     */
    public LayoutOptions setTarget(View target) {
        try {
            this.currentView = target;
            currentType = currentView(this.currentView);
            parentType = parentView(this.currentView);
        } catch (Exception e) {
            resultLog += ", build : error";
        }
        return this;
    }

    /**
     * Acts only under a RelativeLayout parent and reads only the first value to pick a rule. A
     * value outside 0 to 4 adds none. An empty array throws there and is logged as error.
     */
    public LayoutOptions setRlyPosition(int... position) {
        try {
            if (parentType == TYPE.RelativeLayout) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) currentView.getLayoutParams();
                if (position[0] == 0) {
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                } else if (position[0] == 1){
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                } else if (position[0] == 2){
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                } else if (position[0] == 3){
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                } else if (position[0] == 4){
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                }
                // Reapplying the params makes the view request a new layout with the changed rule.
                currentView.setLayoutParams(layoutParams);
            } else {
                resultLog += ", position : can not modify";
            }

            // Every value is logged, for example (1, 2) gives "position : (1 , 2 , )".
            String result = "";
            for (int v : position) {
                result += v + " , ";
            }
            resultLog += ", position : (" + result + ")";
        } catch (Exception e) {
            resultLog += ", position : error";
        }

        return this;
    }

    /**
     * Changes the existing params in place, so margins and rules set earlier are kept. The cast
     * throws, and the step is logged as error, if the params are not of the parent's class.
     */
    public LayoutOptions setSize(float width, float height) {
        try {
            if (parentType == TYPE.LinearLayout) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) currentView.getLayoutParams();
                // -1 and -3 give MATCH_PARENT and -2 gives WRAP_CONTENT. Any other value is
                // truncated to whole pixels, so 120.7 becomes 120.
                if(width == -1) {
                    layoutParams.width =  LinearLayout.LayoutParams.MATCH_PARENT;
                } else if(width == -2) {
                    layoutParams.width =  LinearLayout.LayoutParams.WRAP_CONTENT;
                } else if(width == -3) {
                    layoutParams.width =  LinearLayout.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.width = (int) width;
                }
                if(height == -1) {
                    layoutParams.height =  LinearLayout.LayoutParams.MATCH_PARENT;
                } else if(height == -2) {
                    layoutParams.height =  LinearLayout.LayoutParams.WRAP_CONTENT;
                } else if(height == -3) {
                    layoutParams.height =  LinearLayout.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.height = (int) height;
                }
                currentView.setLayoutParams(layoutParams);
            } else if (parentType == TYPE.RelativeLayout) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) currentView.getLayoutParams();
                if(width == -1) {
                    layoutParams.width =  RelativeLayout.LayoutParams.MATCH_PARENT;
                } else if(width == -2) {
                    layoutParams.width =  RelativeLayout.LayoutParams.WRAP_CONTENT;
                } else if(width == -3) {
                    layoutParams.width =  RelativeLayout.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.width = (int) width;
                }
                if(height == -1) {
                    layoutParams.height =  RelativeLayout.LayoutParams.MATCH_PARENT;
                } else if(height == -2) {
                    layoutParams.height =  RelativeLayout.LayoutParams.WRAP_CONTENT;
                } else if(height == -3) {
                    layoutParams.height =  RelativeLayout.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.height = (int) height;
                }
                currentView.setLayoutParams(layoutParams);
            } else if (parentType == TYPE.FrameLayout) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) currentView.getLayoutParams();
                if(width == -1) {
                    layoutParams.width =  FrameLayout.LayoutParams.MATCH_PARENT;
                } else if(width == -2) {
                    layoutParams.width =  FrameLayout.LayoutParams.WRAP_CONTENT;
                } else if(width == -3) {
                    layoutParams.width =  FrameLayout.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.width = (int) width;
                }
                if(height == -1) {
                    layoutParams.height =  FrameLayout.LayoutParams.MATCH_PARENT;
                } else if(height == -2) {
                    layoutParams.height =  FrameLayout.LayoutParams.WRAP_CONTENT;
                } else if(height == -3) {
                    layoutParams.height =  FrameLayout.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.height = (int) height;
                }
                currentView.setLayoutParams(layoutParams);
            } else if (parentType == TYPE.ScrollView) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) currentView.getLayoutParams();
                if(width == -1) {
                    layoutParams.width =  FrameLayout.LayoutParams.MATCH_PARENT;
                } else if(width == -2) {
                    layoutParams.width =  FrameLayout.LayoutParams.WRAP_CONTENT;
                } else if(width == -3) {
                    layoutParams.width =  FrameLayout.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.width = (int) width;
                }
                if(height == -1) {
                    layoutParams.height =  FrameLayout.LayoutParams.MATCH_PARENT;
                } else if(height == -2) {
                    layoutParams.height =  FrameLayout.LayoutParams.WRAP_CONTENT;
                } else if(height == -3) {
                    layoutParams.height =  FrameLayout.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.height = (int) height;
                }
                currentView.setLayoutParams(layoutParams);
            } else if (parentType == TYPE.GridView) {
                // Children of a GridView carry AbsListView params, so that class is used for the
                // cast.
                AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) currentView.getLayoutParams();
                if(width == -1) {
                    layoutParams.width =  AbsListView.LayoutParams.MATCH_PARENT;
                } else if(width == -2) {
                    layoutParams.width =  AbsListView.LayoutParams.WRAP_CONTENT;
                } else if(width == -3) {
                    layoutParams.width =  AbsListView.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.width = (int) width;
                }
                if(height == -1) {
                    layoutParams.height =  AbsListView.LayoutParams.MATCH_PARENT;
                } else if(height == -2) {
                    layoutParams.height =  AbsListView.LayoutParams.WRAP_CONTENT;
                } else if(height == -3) {
                    layoutParams.height =  AbsListView.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.height = (int) height;
                }
                currentView.setLayoutParams(layoutParams);
            } else  if (parentType == TYPE.GridLayout){
                // GridLayout parameters are left unchanged

            } else {
                // Reached for a plain View parent, for any other parent label, and when parentType
                // is null. Only the generic width and height fields are touched.
                ViewGroup.LayoutParams layoutParams = currentView.getLayoutParams();
                if(width == -1) {
                    layoutParams.width =  ViewGroup.LayoutParams.MATCH_PARENT;
                } else if(width == -2) {
                    layoutParams.width =  ViewGroup.LayoutParams.WRAP_CONTENT;
                } else if(width == -3) {
                    layoutParams.width =  ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.width = (int) width;
                }
                if(height == -1) {
                    layoutParams.height =  ViewGroup.LayoutParams.MATCH_PARENT;
                } else if(height == -2) {
                    layoutParams.height =  ViewGroup.LayoutParams.WRAP_CONTENT;
                } else if(height == -3) {
                    layoutParams.height =  ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.height = (int) height;
                }
                currentView.setLayoutParams(layoutParams);
            }
            // Logged even under a GridLayout parent, where nothing was changed.
            resultLog += ", size : width(" + width + ") height(" + height + ")";
        } catch (Exception e) {
            resultLog += ", size : error";
        }

        return this;
    }

    /**
     * Like setSize, this branches on the parent's type. It always installs new params of the
     * parent's class, which drops any margins or rules the old params held.
     */
    public LayoutOptions setSizeNewObject(float width, float height) {
        // Only -1 and -2 are translated here. Any other value, -3 included, goes straight into the
        // new params after int truncation.
        try {
            if (parentType == TYPE.LinearLayout) {
                if(width == -1) {
                    width =  LinearLayout.LayoutParams.MATCH_PARENT;
                } else if(width == -2) {
                    width =  LinearLayout.LayoutParams.WRAP_CONTENT;
                }
                if(height == -1) {
                    height =  LinearLayout.LayoutParams.MATCH_PARENT;
                } else if(height == -2) {
                    height =  LinearLayout.LayoutParams.WRAP_CONTENT;
                }

                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)width, (int)height);
                currentView.setLayoutParams(layoutParams);
            } else if (parentType == TYPE.RelativeLayout) {

                if(width == -1) {
                    width =  RelativeLayout.LayoutParams.MATCH_PARENT;
                } else if(width == -2) {
                    width =  RelativeLayout.LayoutParams.WRAP_CONTENT;
                }
                if(height == -1) {
                    height =  RelativeLayout.LayoutParams.MATCH_PARENT;
                } else if(height == -2) {
                    height =  RelativeLayout.LayoutParams.WRAP_CONTENT;
                }

                ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)width, (int)height);
                currentView.setLayoutParams(layoutParams);
            } else {

                if(width == -1) {
                    width =  ViewGroup.LayoutParams.MATCH_PARENT;
                } else if(width == -2) {
                    width =  ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                if(height == -1) {
                    height =  ViewGroup.LayoutParams.MATCH_PARENT;
                } else if(height == -2) {
                    height =  ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                // A frame layout parent, a scroll view included, reads FrameLayout params.
                ViewGroup.LayoutParams layoutParams = parentType == TYPE.FrameLayout
                        ? new FrameLayout.LayoutParams((int)width, (int)height) : new ViewGroup.LayoutParams((int)width, (int)height);
                currentView.setLayoutParams(layoutParams);
            }
            // The logged values are the translated ones, which for MATCH_PARENT and WRAP_CONTENT
            // are the same -1 and -2.
            resultLog += ", newsize : width(" + width + ") height(" + height + ")";
        } catch (Exception e) {
            resultLog += ", newsize : error";
        }

        return this;
    }

    /**
     * Margins are truncated to ints and applied only for LinearLayout, RelativeLayout, FrameLayout
     * and ScrollView parents, editing the existing params in place.
     */
    public LayoutOptions setMargin(float left, float top, float right, float bottom) {
        try {
            if (parentType == TYPE.LinearLayout) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) currentView.getLayoutParams();
                layoutParams.setMargins((int)left, (int)top, (int)right, (int)bottom);
                currentView.setLayoutParams(layoutParams);
            } else if (parentType == TYPE.RelativeLayout) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) currentView.getLayoutParams();
                layoutParams.setMargins((int)left, (int)top, (int)right, (int)bottom);
                currentView.setLayoutParams(layoutParams);
            } else if (parentType == TYPE.FrameLayout) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) currentView.getLayoutParams();
                layoutParams.setMargins((int)left, (int)top, (int)right, (int)bottom);
                currentView.setLayoutParams(layoutParams);
            } else if (parentType == TYPE.ScrollView) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) currentView.getLayoutParams();
                layoutParams.setMargins((int)left, (int)top, (int)right, (int)bottom);
                currentView.setLayoutParams(layoutParams);
            } else  if (parentType == TYPE.GridLayout){
                // GridLayout parameters are left unchanged

            } else {
                // This notice goes straight to standard output, not into the log string, and the
                // margin entry below is still appended.
                System.out.println("LayoutOptions : margin : can not modify");
            }
            resultLog += ", margin : left(" + left + ") top(" + top + ") right(" + right + ") bottom(" + bottom + ")";
        } catch (Exception e) {
            resultLog += ", margin : error";
        }

        return this;
    }

    /**
     * Padding belongs to the view itself, so no parent check or params cast is needed here.
     */
    public LayoutOptions setPadding(float left, float top, float right, float bottom) {
        try {
            currentView.setPadding((int)left, (int)top, (int)right, (int)bottom);
            resultLog += ", padding : left(" + left + ") top(" + top + ") right(" + right + ") bottom(" + bottom + ")";
        } catch (Exception e) {
            resultLog += ", padding : error";
        }

        return this;
    }

    /**
     * The first matching instanceof wins, so a view that is an instance of several listed classes
     * gets the earliest label. Its entry opens the log string with no leading comma.
     */
    private static TYPE currentView(View view) {
        try {
            if (view instanceof RelativeLayout) {
                resultLog += " current : RelativeLayout";
                return TYPE.RelativeLayout;
            } else if (view instanceof LinearLayout) {
                resultLog += " current : LinearLayout";
                return TYPE.LinearLayout;
            } else if (view instanceof FrameLayout) {
                resultLog += " current : FrameLayout";
                return TYPE.FrameLayout;
            } else if (view instanceof ImageView) {
                resultLog += " current : ImageView";
                return TYPE.ImageView;
            } else if (view instanceof ImageButton) {
                resultLog += " current : ImageButton";
                return TYPE.ImageButton;
            } else if (view instanceof Button) {
                resultLog += " current : Button";
                return TYPE.Button;
            } else if (view instanceof ScrollView) {
                resultLog += " current : ScrollView";
                return TYPE.ScrollView;
            } else if (view instanceof GridView) {
                resultLog += " current : GridView";
                return TYPE.GridView;
            } else if (view instanceof GridLayout) {
                resultLog += " current : GridLayout";
                return TYPE.GridLayout;
            } else {
                resultLog += " current : View";
                return TYPE.View;
            }
        } catch (Exception e) {
            resultLog += " current : error";
            return null;
        }
    }

    /**
     * A view with no parent matches none of the tests and is labelled View. A null view throws on
     * getParent, is logged as error, and returns null.
     */
    private static TYPE parentView(View view) {
        try {
            if (view.getParent() instanceof RelativeLayout) {
                resultLog += ", parent : RelativeLayout";
                return TYPE.RelativeLayout;
            } else if (view.getParent() instanceof LinearLayout) {
                resultLog += ", parent : LinearLayout";
                return TYPE.LinearLayout;
            } else if (view.getParent() instanceof FrameLayout) {
                resultLog += ", parent : FrameLayout";
                return TYPE.FrameLayout;
            } else if (view.getParent() instanceof ImageView) {
                resultLog += ", parent : ImageView";
                return TYPE.ImageView;
            } else if (view.getParent() instanceof ImageButton) {
                resultLog += ", parent : ImageButton";
                return TYPE.ImageButton;
            } else if (view.getParent() instanceof Button) {
                resultLog += ", parent : Button";
                return TYPE.Button;
            } else if (view.getParent() instanceof ScrollView) {
                resultLog += ", parent : ScrollView";
                return TYPE.ScrollView;
            } else if (view.getParent() instanceof GridView) {
                resultLog += ", parent : GridView";
                return TYPE.GridView;
            } else if (view.getParent() instanceof GridLayout) {
                resultLog += ", parent : GridLayout";
                return TYPE.GridLayout;
            } else {
                resultLog += ", parent : View";
                return TYPE.View;
            }
        } catch (Exception e) {
            resultLog += ", parent : error";
            return null;
        }
    }
}
