#!/bin/bash
# Builds the client, starts the stand-in server (stubs/StubServer.java) on a free loopback port
# with the accounts given as arguments (default khach1:123456), then the MIDlet in
# MicroEmulator's window on a 240x320 device, pointed at the server by the Server-Address
# MIDlet property.
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
ACCOUNTS=("$@")
[ ${#ACCOUNTS[@]} -eq 0 ] && ACCOUNTS=(khach1:123456)
java -cp target/test-classes stubs.StubServer 0 "${ACCOUNTS[@]}" > target/server.log 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
until grep -q listening target/server.log; do sleep 0.2; done
PORT=$(sed -n 's/.*listening on \([0-9]*\).*/\1/p' target/server.log)
printf 'Server-Address: localhost:%s\n' "$PORT" > target/server.jad
java -cp "target/classes:$(cat target/classpath.txt)" org.microemu.app.Main \
   --resizableDevice 240 320 --propertiesjad target/server.jad main.GameMidlet
