#!/bin/bash
# Prepares the Android build for Maven (generate-sources):
#  1. copies src/main/java and stubs/java into target/src, less the files in $EXCLUDED
#     (the pom's build.excluded list), for both the Kotlin and the Java compile;
#  2. unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes
#     go to target/classes (androidx.test's to target/test-classes), their resources are
#     rewritten for Debian's aapt 10;
#  3. runs aapt: R classes for the app package and the AARs' packages, and target/resources.apk.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar

python3 - "$EXCLUDED" <<'PY'
import os, sys, shutil, fnmatch
pats = sys.argv[1].split()
def excluded(rel):
    for p in pats:
        if p.endswith('/**') and (rel + '/').startswith(p[:-2]): return True
        if fnmatch.fnmatchcase(rel, p): return True
    return False
dst = 'target/src'
keep = set()
for root in ('src/main/java', 'stubs/java'):
    for d, _, files in os.walk(root):
        for f in files:
            src = os.path.join(d, f)
            rel = os.path.relpath(src, root)
            if root == 'src/main/java' and excluded(rel): continue
            out = os.path.join(dst, rel)
            keep.add(out)
            if not os.path.exists(out) or os.path.getmtime(out) != os.path.getmtime(src):
                os.makedirs(os.path.dirname(out), exist_ok=True)
                shutil.copy2(src, out)
for d, _, files in os.walk(dst):
    for f in files:
        p = os.path.join(d, f)
        if p not in keep: os.remove(p)
PY

RES_ARGS=()
PKGS=()
for aar in $T/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    out=$T/classes
    case "$name" in androidx.test*) out=$T/test-classes;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    if [ -d "$dir/res" ]; then
      python3 build/fixres.py "$dir/res"
    fi
    touch "$dir/.done"
  fi
  case "$name" in androidx.test*) continue;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

EXTRA=$(IFS=:; echo "${PKGS[*]}")
# R classes under the other package names the code imports, with the app's ids.
EXTRA_R_PACKAGES=${EXTRA_R_PACKAGES:-jp.co.gbike.GooBike:com.minevel.aiqua.sdk:cymenia.ui}
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
  --extra-packages "$EXTRA${EXTRA_R_PACKAGES:+:$EXTRA_R_PACKAGES}" --custom-package "$APP_PACKAGE" \
  -m -J $T/generated-sources/r -F $T/resources.apk
