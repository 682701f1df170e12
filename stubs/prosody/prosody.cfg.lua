-- Chat server for runs on this machine (Debian's prosody): loopback only, no TLS, the app's
-- users sign in as userid/userid; group chats ("quanzi") on conference.localhost.
run_as_root = true
daemonize = false
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_require_encryption = false
allow_registration = false
authentication = "internal_hashed"
modules_enabled = { "saslauth", "roster", "disco", "ping", "offline" }
modules_disabled = { "s2s" }
data_path = os.getenv("PROSODY_DATA") or "/tmp/commonapp-prosody"
pidfile = (os.getenv("PROSODY_DATA") or "/tmp/commonapp-prosody") .. "/prosody.pid"
log = { info = (os.getenv("PROSODY_DATA") or "/tmp/commonapp-prosody") .. "/prosody.log" }

VirtualHost "localhost"
Component "conference.localhost" "muc"
