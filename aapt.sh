#!/usr/bin/env bash
# Makes R with Debian's aapt from src/main/res and the libraries' resources, and puts the classes of
# the AARs that Maven copied to target/aar on the class paths (Maven leaves AARs off them).
set -e
cd "$(dirname "$0")"
top=$PWD/target
res=(); pkgs=()
for kind in main test; do
  out=$top/classes; [ $kind = test ] && out=$top/test-classes
  mkdir -p "$out"
  for aar in "$top"/aar/$kind/*.aar; do
    [ -e "$aar" ] || continue
    dir=$top/aar/unpacked/$(basename "$aar" .aar)
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    [ -f "$dir/classes.jar" ] && (cd "$out" && jar xf "$dir/classes.jar")
    if [ $kind = main ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
      res+=(-S "$dir/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
mkdir -p "$top/generated-sources/aapt"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" ${extra:+--extra-packages "$extra"} \
  -J "$top/generated-sources/aapt" -F "$top/resources.apk"
