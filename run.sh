#!/bin/sh
# Builds Vellania and starts it in the MicroEmulator phone window (240x320),
# with the score server stand-in (stubs/) on 127.0.0.1:8765 beside it.
cd "$(dirname "$0")"
mvn -q -B package -DskipTests || exit 1
CP="target/classes:target/lib/*"
java -cp "$CP" scoreserver.ScoreServer 8765 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT INT TERM
java -cp "$CP" org.microemu.app.Main --usesystemclassloader --resizableDevice 240 320 \
    --propertiesjad vellania.jad vellania.Midlet
