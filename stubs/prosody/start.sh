#!/bin/bash
# Starts the chat server (Debian's prosody) on 127.0.0.1:5222 in the background, unless one answers
# there already, and registers the seed users of stubs/server/seed.json as userid/userid.
set -e
cd "$(dirname "$0")"
export PROSODY_DATA=${PROSODY_DATA:-/tmp/commonapp-prosody}
mkdir -p "$PROSODY_DATA"
# A system prosody (Debian's default config requires TLS) must not hold the port.
[ -f "$PROSODY_DATA/prosody.pid" ] || service prosody stop >/dev/null 2>&1 || true
if ! (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then
  nohup prosody --config "$PWD/prosody.cfg.lua" > "$PROSODY_DATA/stdout.log" 2>&1 &
  for i in $(seq 1 50); do (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null && break; sleep 0.2; done
fi
for id in $(python3 -c 'import json; print(" ".join(u["id"] for u in json.load(open("../server/seed.json"))["users"]))'); do
  prosodyctl --config "$PWD/prosody.cfg.lua" register "$id" localhost "$id" >/dev/null 2>&1 || true
done
echo "chat server on 127.0.0.1:5222"
