#!/usr/bin/env bash
# Compiles app + AAR resources with aapt (v1), generates R.java for the app and
# every AAR package, and writes Robolectric's test_config.properties.
# Usage: android-res.sh <basedir> <buildDir>
set -euo pipefail
BASE=$1
OUT=$2
AARS=$OUT/aars
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
APP_PKG=com.brivetro.apps.socialconnect
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$OUT/generated-sources/r
APK=$OUT/resources.ap_
ASSETS=$OUT/merged-assets
CFG=$OUT/generated-test-resources/robolectric/com/android/tools

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$GEN" "$ASSETS" "$APK" "$AARS"
rm -rf "$OUT/aar-classes" "$OUT/aar-test-classes"
mkdir -p "$GEN" "$ASSETS" "$CFG" "$AARS" "$OUT/aar-classes" "$OUT/aar-test-classes"

# Unzip each AAR into target/aars/<groupId.artifactId-version>/; the contents of its
# classes.jar and libs/*.jar go to target/aar-classes (test-only AARs: target/aar-test-classes).
for scope in main test; do
  dest=$OUT/aar-classes; [ $scope = test ] && dest=$OUT/aar-test-classes
  for f in "$OUT/aar-files/$scope"/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar)
    [ $scope = test ] && n=test-$n
    mkdir -p "$AARS/$n"
    unzip -q -o "$f" -d "$AARS/$n"
    for j in "$AARS/$n/classes.jar" "$AARS/$n"/libs/*.jar; do
      [ -f "$j" ] || continue
      rc=0; unzip -qq -o "$j" -x 'META-INF/*' -d "$dest" >/dev/null 2>&1 || rc=$?
      # 11 = "excluded filename not matched" (jar has no META-INF): harmless
      [ $rc -eq 0 ] || [ $rc -eq 11 ] || { echo "unzip $j failed ($rc)" >&2; exit 1; }
    done
  done
done

res_args=(-S "$BASE/src/main/res")
pkgs=()
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$ASSETS/"
for d in "$AARS"/*/; do
  case $(basename "$d") in test-*) continue;; esac
  d=${d%/}
  m=$d/AndroidManifest.xml
  [ -f "$m" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -n1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && pkgs+=("$pkg")
  fi
  if [ -d "$d/assets" ]; then cp -rn "$d/assets/." "$ASSETS/" ; fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

# -S order = priority: app res first, then the AARs. Output goes to aapt.log,
# shown only on failure (aapt prints harmless "nothing matches overlay" lines).
if ! "$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" -A "$ASSETS" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" --extra-packages "$extra" \
  -F "$APK" > "$OUT/aapt.log" 2>&1; then
  cat "$OUT/aapt.log" >&2; exit 1
fi

cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs, R for $APP_PKG + ${#pkgs[@]} library packages" >> "$OUT/aapt.log"
