#!/usr/bin/env bash
# Build step run by Maven in generate-sources:
#  1. puts the classes of every AAR dependency (classes.jar and libs/*.jar) into target/classes,
#     since Maven puts no AAR on a class path;
#  2. makes R and the resource package from the manifest and res/ with Debian's aapt;
#  3. writes Robolectric's test_config.properties, pointing at that resource package.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/aar-unpacked"
for aar in "$target"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  stamp="$target/aar-unpacked/$name.done"
  [ -e "$stamp" ] && [ "$stamp" -nt "$aar" ] && [ "$stamp" -nt "$0" ] && continue
  dir="$target/aar-unpacked/$name"
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' -d "$dir" 2>/dev/null || true
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -e "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/*' -d "$target/classes" || [ $? -eq 11 ]; fi
    # Kotlin finds an AAR's top-level functions (e.g. dataStore, PeriodicWorkRequestBuilder) only
    # through its META-INF/*.kotlin_module
    if [ -e "$jar" ]; then unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$target/classes" 2>/dev/null || true; fi
  done
  touch "$stamp"
done

# 2. R and the resource package
manifest="$base/src/main/AndroidManifest.xml"
res="$base/src/main/res"
gen="$target/generated-sources/r"
framework=/usr/share/android-framework-res/framework-res.apk
# Packages whose code imports an R of its own; the two that the files hold as R.java are not made again.
extra=br.com.selvetix.receiptgenerator:br.com.calnolio.selvetix:br.com.calnolio.selvetix.hal.sunmi:br.com.calnolio.selvetix.pal.hal:br.com.calnolio.selvetix.settings.service:br.com.talrezo.sunmi.ppcomp.ppcomp:androidx.work:androidx.startup
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -J "$gen" -M "$manifest" -S "$res" \
  -I "$framework" -F "$target/resources.ap_"
# the AAR libraries' own R classes, which their code reads when their views are inflated
python3 "$base/build/aar_r.py" "$target/aars" "$gen"

# 3. Robolectric's view of the program's resources
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_merged_resources=$res
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
PROPS

# 4. Stand-in native libraries (stubs/src/main/c/<name>.c -> target/native/lib<name>.so), on the
#    tests' java.library.path
mkdir -p "$target/native"
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
for c in "$base"/stubs/src/main/c/*.c; do
  [ -e "$c" ] || continue
  so="$target/native/lib$(basename "$c" .c).so"
  [ -e "$so" ] && [ "$so" -nt "$c" ] && continue
  gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" -o "$so" "$c"
done
