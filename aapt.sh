#!/usr/bin/env bash
# Unzips each AAR's classes.jar into target/classes (test AARs into target/test-classes) and
# compiles the app's and the AARs' resources with aapt into R.java files and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p "$T/classes" "$T/test-classes" "$T/aar" "$T/generated-sources/r"
extract() { # aar dest-dir
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (mkdir -p "$2" && cd "$2" && "$JAVA_HOME/bin/jar" xf "$OLDPWD/$1"); fi
}
res=(-S src/main/res)
pkgs=()
for aar in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$aar" .aar)"
  if [ ! -d "$d" ]; then
    extract "$aar" "$d"
    [ -f "$d/classes.jar" ] && extract "$d/classes.jar" "$T/classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && extract "$j" "$T/classes"; done
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for aar in "$T"/test-aars/*.aar; do
  d="$T/aar/test-$(basename "$aar" .aar)"
  if [ ! -d "$d" ]; then extract "$aar" "$d"; extract "$d/classes.jar" "$T/test-classes"; fi
done
cmd=(aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -I "$ANDROID_FRAMEWORK_RES"
     "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$T/generated-sources/r" -F "$T/resources.ap_")
if [ -f "$T/resources.ap_" ] && [ "$(cat "$T/aapt.cmd" 2>/dev/null)" = "${cmd[*]}" ] \
   && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml -newer "$T/resources.ap_" | head -1)" ]; then
  exit 0
fi
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
"${cmd[@]}"
echo "${cmd[*]}" > "$T/aapt.cmd"
