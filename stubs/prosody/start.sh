#!/bin/bash
# Starts the chat server (Debian's prosody) on 127.0.0.1:5222 in the background, unless one answers
# there already, and registers the seed users of stubs/server/seed.json with a random password (the API
# stand-in sets each user's to the token of its latest login). The first start makes a self-signed
# certificate for "localhost" and a truststore with it for the app's JVM (pom.xml; JKS, read with no password).
set -e
cd "$(dirname "$0")"
export PROSODY_DATA=${PROSODY_DATA:-/tmp/commonapp-prosody}
mkdir -p "$PROSODY_DATA"
if [ ! -f "$PROSODY_DATA/localhost.crt" ]; then
  openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=localhost -addext subjectAltName=DNS:localhost \
    -keyout "$PROSODY_DATA/localhost.key" -out "$PROSODY_DATA/localhost.crt" 2>/dev/null
  rm -f "$PROSODY_DATA/truststore.jks"
  keytool -importcert -noprompt -alias localhost -file "$PROSODY_DATA/localhost.crt" \
    -keystore "$PROSODY_DATA/truststore.jks" -storetype JKS -storepass commonapp >/dev/null 2>&1
fi
# A system prosody (Debian's default config requires TLS) must not hold the port.
[ -f "$PROSODY_DATA/prosody.pid" ] || service prosody stop >/dev/null 2>&1 || true
if ! (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then
  nohup prosody --config "$PWD/prosody.cfg.lua" > "$PROSODY_DATA/stdout.log" 2>&1 &
  for i in $(seq 1 50); do (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null && break; sleep 0.2; done
fi
for id in $(python3 -c 'import json; print(" ".join(u["id"] for u in json.load(open("../server/seed.json"))["users"]))'); do
  prosodyctl --config "$PWD/prosody.cfg.lua" register "$id" localhost "$(openssl rand -hex 16)" >/dev/null 2>&1 || true
done
echo "chat server on 127.0.0.1:5222"
