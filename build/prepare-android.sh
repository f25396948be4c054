#!/usr/bin/env bash
# Run by Maven (maven-antrun-plugin, generate-sources). Turns the AARs that
# maven-dependency-plugin copied into target/aar-files/{main,all} into things
# javac and Robolectric can use:
#   * classes.jar (+ libs/*.jar) of each AAR -> target/classes (main/runtime AARs)
#     or target/test-classes (AARs that only the test scope brings, e.g. androidx.test:monitor)
#   * aapt (v1, Debian) -> R.java for the app and every library package that has
#     R symbols (target/generated-sources/aapt) and the binary resource apk
#     target/resources.ap_ that Robolectric loads (see test_config.properties).
# usage: prepare-android.sh <project.build.directory> <project.basedir> <framework-res.apk>
set -euo pipefail
TARGET=$1
BASEDIR=$2
FRAMEWORK=$3

command -v aapt >/dev/null || { echo "aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found (apt-get install unzip)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found (apt-get install android-framework-res)" >&2; exit 1; }

AARS=$TARGET/aar
GEN=$TARGET/generated-sources/aapt
rm -rf "$AARS" "$GEN"
mkdir -p "$AARS" "$GEN" "$TARGET/classes" "$TARGET/test-classes"

res_args=()
pkgs=()
for f in "$TARGET"/aar-files/all/*.aar; do
  name=$(basename "$f" .aar)
  d=$AARS/$name
  mkdir -p "$d"
  unzip -q -o "$f" -d "$d"
  if [ -f "$TARGET/aar-files/main/$name.aar" ]; then dest=$TARGET/classes; main=1; else dest=$TARGET/test-classes; main=0; fi
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$dest" -x 'META-INF/MANIFEST.MF'
  if [ -d "$d/libs" ]; then
    for j in "$d"/libs/*.jar; do unzip -q -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF'; done
  fi
  [ "$main" = 1 ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # Debian's aapt (Android 10) rejects the short form <id name="x"/> that newer
    # AGP writes into values.xml; rewrite it to the equivalent <item type="id" name="x"/>.
    find "$d/res" -path '*/values*' -name '*.xml' -exec \
      sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$d/res")
  fi
  # Library code reads <its manifest package>.R at run time: generate one if R.txt has symbols.
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" "${res_args[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$TARGET/resources.ap_"
