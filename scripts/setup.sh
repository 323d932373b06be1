#!/usr/bin/env bash
# Installs and starts what the build, the tests and the start need on this machine: Debian's aapt
# and framework resources, the shop's MySQL server (MariaDB) with its schema and sample data, and
# the stand-in for the fixed https hosts (stubs/StubServer.java) with its certificate, trust store
# and hosts file under stubs/run.
set -eu
cd "$(dirname "$0")/.."
need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
[ -x /usr/sbin/mariadbd ] || need+=(mariadb-server)
if [ ${#need[@]} -gt 0 ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}" >/dev/null
fi

# MySQL server: started where none runs, then the database, its user, schema and sample data.
if ! mysqladmin -uroot -h127.0.0.1 ping >/dev/null 2>&1; then
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld 2>/dev/null || true
    start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd
    for _ in $(seq 60); do mysqladmin -uroot -h127.0.0.1 ping >/dev/null 2>&1 && break; sleep 1; done
fi
mysql -uroot -h127.0.0.1 <<'SQL'
CREATE DATABASE IF NOT EXISTS gujmart CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'gujmart'@'localhost' IDENTIFIED BY 'gujmart';
CREATE USER IF NOT EXISTS 'gujmart'@'127.0.0.1' IDENTIFIED BY 'gujmart';
GRANT ALL ON gujmart.* TO 'gujmart'@'localhost';
GRANT ALL ON gujmart.* TO 'gujmart'@'127.0.0.1';
SQL
mysql -uroot -h127.0.0.1 --default-character-set=utf8mb4 gujmart < src/main/sql/gujmart.sql

# The stand-in for the https hosts.
run=stubs/run
mkdir -p $run/queue
hosts="images.example trial.vendor.example orders.example"
if [ ! -f $run/truststore.p12 ]; then
    rm -f $run/keystore.p12 $run/stub.crt
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=images.example \
        -ext SAN=dns:images.example,dns:trial.vendor.example,dns:orders.example \
        -keystore $run/keystore.p12 -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null 2>&1
    keytool -exportcert -alias stub -keystore $run/keystore.p12 -storepass changeit -file $run/stub.crt >/dev/null 2>&1
    keytool -importcert -noprompt -alias stub -file $run/stub.crt -keystore $run/truststore.p12 \
        -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi
printf '127.0.0.1 localhost %s\n' "$hosts" > $run/hosts
# Started anew, so that it serves this checkout's folders with this checkout's certificate.
# Only the stand-in that this checkout started, by the id kept in $run/server.pid.
[ -f $run/server.pid ] && kill "$(cat $run/server.pid)" 2>/dev/null && sleep 1 || true
nohup java stubs/StubServer.java stubs > $run/server.log 2>&1 &
echo $! > $run/server.pid
for _ in $(seq 60); do (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && break; sleep 1; done
