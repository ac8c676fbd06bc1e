#!/bin/bash
# Unpacks the AARs that Maven resolved (their classes into target/classes, test-only ones into
# target/test-classes), links the app's resources with aapt into R.java and target/resources.ap_,
# and adds src/main/assets to that apk.
set -e
T=target
mkdir -p $T/classes $T/test-classes $T/aars $T/generated-sources/r
tr ':' '\n' < $T/aars-runtime.txt | sort -u > $T/aars-runtime.lst
tr ':' '\n' < $T/aars-test.txt | sort -u > $T/aars-test.lst
RES=(); PKGS=()
for aar in $(cat $T/aars-test.lst); do
  d=$T/aars/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then mkdir -p "$d" && unzip -qo "$aar" -d "$d"; fi
  if grep -qxF "$aar" $T/aars-runtime.lst; then out=$T/classes; else out=$T/test-classes; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${RES[@]}" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J $T/generated-sources/r -F $T/resources.ap_
# aapt v1 refuses the assets' non-ASCII names, so they are added to the apk afterwards.
python3 - <<'PY'
import os, zipfile
with zipfile.ZipFile('target/resources.ap_', 'a') as z:
    for root, _, files in os.walk('src/main/assets'):
        for f in files:
            p = os.path.join(root, f)
            z.write(p, 'assets/' + os.path.relpath(p, 'src/main/assets'))
PY
