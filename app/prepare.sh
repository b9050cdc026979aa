#!/usr/bin/env bash
# Makes what the Android build tools would: R.java and resources.ap_ (Debian's aapt v1), native-lib
# (gcc), and, for runs, a hosts file and a trust store that point the app's server names at this machine.
# Usage: prepare.sh <app target dir> <native-lib defines...>
set -euo pipefail
cd "$(dirname "$0")/.."
target=$1; shift
aar=libs/target/aar
mkdir -p "$target/generated-sources/r" "$target/native" src/main/assets
res=(-S src/main/res)
pkgs=com.viztushar.stickers:com.wang.avi
for d in "$aar"/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # androidx.cardview keeps its checked-in R.java, whose ids public.xml pins
  [ "$p" = androidx.cardview ] || pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" --custom-package com.example.testwallpaper --extra-packages "$pkgs"

jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" "$@" src/main/cpp/native-lib.c \
  -o "$target/native/libnative-lib.so"

printf '127.0.0.1 stickers.example tray-host.example www.google.com localhost\n' > "$target/hosts"
if [ ! -f "$target/stub.jks" ]; then
  keytool -genkeypair -keystore "$target/stub.jks" -storepass changeit -keypass changeit -alias stub \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stickers.example \
    -ext SAN=dns:stickers.example,dns:tray-host.example,dns:localhost >/dev/null 2>&1
fi
