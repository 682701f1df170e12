-- Chat server for runs on this machine (Debian's prosody): loopback only, TLS required with the
-- self-signed certificate start.sh makes for "localhost"; the app's users sign in with their id and
-- the token of their latest API login, which the API stand-in sets through the admin socket;
-- group chats ("quanzi") on conference.localhost.
run_as_root = true
daemonize = false
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_require_encryption = true
allow_registration = false
authentication = "internal_hashed"
modules_enabled = { "saslauth", "roster", "disco", "ping", "offline", "tls", "admin_shell" }
modules_disabled = { "s2s" }
data_path = os.getenv("PROSODY_DATA") or "/tmp/commonapp-prosody"
certificates = os.getenv("PROSODY_DATA") or "/tmp/commonapp-prosody"
pidfile = (os.getenv("PROSODY_DATA") or "/tmp/commonapp-prosody") .. "/prosody.pid"
log = { info = (os.getenv("PROSODY_DATA") or "/tmp/commonapp-prosody") .. "/prosody.log" }

VirtualHost "localhost"
Component "conference.localhost" "muc"
