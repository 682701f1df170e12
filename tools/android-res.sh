#!/bin/bash
# usage: android-res.sh <basedir> <build dir> <app package>; in: <build>/aars/<scope>/*.aar; out: AAR classes in
# <build>/classes|test-classes, R.java in <build>/generated-sources/r, <build>/app.ap_, Robolectric's test_config.properties
set -euo pipefail
shopt -s nullglob
base=$1 out=$2 pkg=$3
FW=/usr/share/android-framework-res/framework-res.apk   # API 29; aapt v1 cannot read android-all
ap=$out/app.ap_ ex=$out/aar gen=$out/generated-sources/r
cfg=$out/test-classes/com/android/tools/test_config.properties

# up to date? (nothing newer than the .ap_ among inputs)
if [ -f "$ap" ] && [ -f "$cfg" ] && [ -d "$gen" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" \
     "$out/aars" "$0" -newer "$ap" 2>/dev/null | head -1)" ]; then exit 0; fi

rm -rf "$ex" "$gen"; mkdir -p "$ex" "$gen" "$out/classes" "$out/test-classes" "$(dirname "$cfg")"
known=$(mktemp); aapt dump resources "$FW" | grep -oE 'android:attr/\w+' | cut -d/ -f2 | sort -u > "$known"

sanitize() { # AAR res/ is written for aapt2; make it digestible for aapt v1
  local res=$1 sedf; sedf=$(mktemp)
  # drop API 30+ qualifiers (they use framework attrs/colors that API 29 framework-res lacks)
  find "$res" -mindepth 1 -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
  # <macro> (aapt2 only): inline @macro/x references, delete definitions
  { grep -h '<macro ' "$res"/values*/*.xml 2>/dev/null || true; } \
    | sed -E 's#.*<macro name="([^"]+)">([^<]*)</macro>.*#s%@macro/\1([^a-z0-9_]|$)%\2\\1%g#' > "$sedf"
  # framework attrs newer than API 29 (e.g. android:lStar) in styleables/styles
  { grep -rhoE '<(attr|item) name="android:\w+"' "$res" || true; } | sed -E 's/.*android:(\w+)"/\1/' | sort -u \
    | comm -23 - "$known" | sed -E 's#.*#/<(attr|item) name="android:&"/d#' >> "$sedf"
  find "$res" -name '*.xml' -print0 | xargs -0 -r sed -i -E -f "$sedf" \
    -e '/<macro /d' \
    -e 's#<id name=#<item type="id" name=#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<dimen name="([^"]+)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen">\2</item>#g'
  # aapt v1 wants ids declared before use
  find "$res" \( -path '*/layout*/*.xml' -o -path '*/xml*/*.xml' -o -path '*/menu*/*.xml' \) -print0 \
    | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
  rm -f "$sedf"
}

S=() P=() A=()
[ -d "$base/src/main/assets" ] && A=(-A "$base/src/main/assets")
for scope in compile runtime test; do
  [ -d "$out/aars/$scope" ] || continue
  dest=$out/classes; [ "$scope" = test ] && dest=$out/test-classes
  for a in "$out/aars/$scope"/*.aar; do
    d=$ex/$(basename "$a" .aar)
    unzip -qq -o "$a" -d "$d"
    for j in "$d"/classes.ja[r] "$d"/libs/*.jar; do   # globs + nullglob: absent ones vanish
      unzip -qq -o "$j" -d "$dest"
    done
    if [ "$scope" = test ]; then continue; fi          # test AARs: classes only
    P+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    if [ -d "$d/res" ]; then sanitize "$d/res"; S+=(-S "$d/res"); fi
    if [ -d "$d/assets" ]; then A+=(-A "$d/assets"); fi
  done
done
rm -f "$known" "$out/classes/META-INF/MANIFEST.MF" "$out/test-classes/META-INF/MANIFEST.MF"

aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$base/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$base/src/main/res" "${S[@]}" "${A[@]}" \
  -J "$gen" -F "$ap"

# R for every AAR package. (aapt --extra-packages "$(IFS=:; echo "${P[*]}")" would write a full
# copy of the app R into each package: same result, but ~15 s more javac.) Instead each library
# R.<type> extends the app's R.<type>; the JVM resolves inherited static fields.
appR=$gen/${pkg//.//}/R.java
sed -i 's/public static final class /public static class /' "$appR"
# Library code still reads the styleable index of a dropped framework attr (e.g. ColorStateListItem_android_lStar,
# read only on API 31+). Point it at the library's own attr of the same name, which the code reads otherwise.
python3 - "$appR" <<'PY'
import re, sys
p = sys.argv[1]; s = open(p).read()
have = set(re.findall(r'public static final int (\w+)\s*=', s))
add = [(m.group(1) + '_android_' + m.group(2), m.group(3))
       for m in re.finditer(r'public static final int (\w+?)_(lStar)\s*=\s*(\d+);', s)]
lines = ''.join('        public static final int %s=%s;\n' % (a, b) for a, b in add if a not in have)
s = s.replace('public static class styleable {\n', 'public static class styleable {\n' + lines, 1)
open(p, 'w').write(s)
PY
types=$(grep -oE 'public static class \w+' "$appR" | awk '{print $4}')
for p in $(printf '%s\n' "${P[@]}" | sort -u); do
  [ "$p" = "$pkg" ] && continue
  [ -f "$base/src/main/java/${p//.//}/R.java" ] && continue   # hand-written R wins
  f=$gen/${p//.//}/R.java; mkdir -p "$(dirname "$f")"
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "  public static class $t extends $pkg.R.$t {}"; done; echo "}"; } > "$f"
done

cat > "$cfg" <<CFG
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$ap
android_custom_package=$pkg
CFG
