#!/usr/bin/env bash
# Starts the app as a user would: the stand-in shop server (stubs/server) on this machine, the
# server setting pointed at it, and IntroActivity in Robolectric; prints each screen it reaches.
set -euo pipefail
cd "$(dirname "$0")"
port=${PORT:-8089}
data=${DATA:-stubs/server}

java stubs/server/ShopServer.java "$port" "$data" &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 100); do
    (echo > "/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
    sleep 0.2
done

mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dserver.url="http://127.0.0.1:$port" 2>&1 \
    | grep -E '^\[screen\]|ShopServer|ERROR'
