#!/usr/bin/env bash
# Run by Maven (pom.xml). Unpacks the AARs copied to target/aar/<main|test> and puts their classes
# on the class path; for main, compiles the resources with Debian's aapt into the R classes and
# target/resources.ap_, which Robolectric reads. androidx.core's R is the project's own.
set -euo pipefail
cd "$(dirname "$0")"
kind=$1 top=$PWD
out=$top/target/classes; [ "$kind" = test ] && out=$top/target/test-classes
mkdir -p "$out"
res=()
for aar in target/aar/"$kind"/*.aar; do
  d=target/aar/x/$(basename "$aar" .aar)
  rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$top/$aar")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$out" && jar xf "$top/$j"); fi
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
done
[ "$kind" = test ] && exit 0
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_ --extra-packages \
  androidx.appcompat:androidx.cardview:androidx.constraintlayout.widget:androidx.coordinatorlayout:com.google.android.material:androidx.recyclerview:androidx.transition:com.google.zxing.client.android
