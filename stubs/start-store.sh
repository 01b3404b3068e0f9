#!/usr/bin/env bash
# Starts the stand-in store server (stubs/), which replaces the real store server that can't be
# had. Lays out $TXCROOT first: etc/umapi-server.kst (made with keytool, password changeit, used by
# both sides for SSL) and log/.
# usage: TXCROOT=/some/dir stubs/start-store.sh [port]     (default port 8000, events on port+1)
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
: "${TXCROOT:?set TXCROOT to the folder to lay out}"
port=${1:-8000}
mkdir -p "$TXCROOT/etc" "$TXCROOT/log"
if [ ! -f "$TXCROOT/etc/umapi-server.kst" ]; then
    keytool -genkeypair -alias umapi -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
        -storetype JKS -keystore "$TXCROOT/etc/umapi-server.kst" -storepass changeit -keypass changeit
fi
cd "$here/.."
exec java -cp "target/test-classes:target/classes:target/lib/*" de.cyvavel.jumapi.StoreServer "$port" stubs/store.settings
