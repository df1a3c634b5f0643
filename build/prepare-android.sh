#!/usr/bin/env bash
# Runs from Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# copied the AARs to target/aars/{main,test}. It:
#  1. unzips each AAR; classes.jar (+ libs/*.jar) of all AARs -> target/classes
#  2. patches library res for aapt v1 (<id name=> tags, formats on android: attrs, forward @id/ refs)
#  3. runs aapt v1: R.java for the app + every library package, and target/resources.ap_ (with src/main/assets)
#  4. writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE=${1:?basedir}; T="$BASE/target"
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
X="$T/aar-exploded"; GEN_R="$T/generated-sources/r"; IDS="$T/aar-ids-res"
rm -rf "$X" "$GEN_R" "$IDS"; mkdir -p "$X" "$GEN_R" "$IDS/values" "$T/test-classes/com/android/tools"
explode() { # $1 = scope dir (main|test), $2 = class output dir
  [ -d "$T/aars/$1" ] || return 0
  for aar in "$T/aars/$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$X/$1/$(basename "$aar" .aar)"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 2>/dev/null || true
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qq -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 'module-info.class' || [ $? -eq 11 ]; fi
    done
  done
}
# All AAR classes (main and test AARs) go into target/classes, which is on every class path.
# Kotlin cannot resolve nested library classes lying in its OWN output directory, so the pom
# gives kotlinc another output (target/kotlin-classes) and copies that into target/classes before javac.
mkdir -p "$T/classes"
explode main "$T/classes"
explode test "$T/classes"
# aapt v1 cannot read some constructs that aapt2-era AARs contain
find "$X/main" -path '*/res/values*' -name '*.xml' -exec sed -i \
  -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '"@id/[A-Za-z0-9_.]+' "$X/main"/*/res "$BASE/src/main/res" 2>/dev/null | sort -u | sed -E 's#"@id/(.*)#  <item type="id" name="\1"/>#'
  echo '</resources>'; } > "$IDS/values/ids.xml"
# the app's own R packages besides the manifest's, then every library's
APP_R_PKGS="com.nortaria.iris com.zennolor.android.iris com.nortaria.android.navigation com.nortaria.api com.nortaria.base.buildInfo"
PKGS=$({ for m in "$X"/main/*/AndroidManifest.xml; do sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1; done; printf '%s\n' $APP_R_PKGS; } | sort -u | paste -sd: -)
RES=(); for r in "$X"/main/*/res; do [ -n "$(ls -A "$r" 2>/dev/null)" ] && RES+=(-S "$r"); done
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${RES[@]}" -S "$IDS" -A "$BASE/src/main/assets" \
  --extra-packages "$PKGS" -I "$FRAMEWORK" -J "$GEN_R" -F "$T/resources.ap_"
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
mkdir -p "$T/merged-assets"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$T/merged-assets
android_custom_package=$APP_PKG
P
echo "prepare-android: $(ls "$X/main" | wc -l) main AARs, $(ls "$X/test" 2>/dev/null | wc -l) test AARs, R for $APP_PKG + $(echo "$PKGS" | tr ':' '\n' | wc -l) packages"
