#!/bin/bash
# Run by Maven before the compile: AAR classes, R and the resource apk.
set -e
cd target
for a in dependency/*.aar; do
  unzip -qo $a -d ${a%.aar}
  unzip -qo ${a%.aar}/classes.jar -d classes
done
aapt package -f -m --auto-add-overlay --extra-packages androidx.core:androidx.recyclerview -M ../src/main/AndroidManifest.xml -J . \
  -S ../src/main/res -S dependency/core-1.3.2/res -S dependency/recyclerview-1.2.1/res -I /usr/share/android-framework-res/framework-res.apk -F res.apk
javac -d classes $(find cn androidx -name R.java)
