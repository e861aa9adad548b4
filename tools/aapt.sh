#!/usr/bin/env bash
# Build step (generate-sources): stages the sources that are in the build, puts the AARs' classes on
# the class path, and compiles the manifest and res with Debian's aapt into the resource apk that
# Robolectric loads, writing the R classes the code imports. The given R files keep their values:
# public.xml pins each name that res declares to the value a given R file holds.
set -euo pipefail
: "${BASE:?}" "${OUT:?}"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. Staged sources: src/main/java less the paths the pom lists as not yet in the build; a path
#    written +path is kept although a folder above it is listed.
rm -rf "$OUT/staged-src"; mkdir -p "$OUT/staged-src"
cp -a "$BASE/src/main/java/." "$OUT/staged-src/"
for p in ${EXCLUDED:-}; do case "$p" in +*) ;; *) rm -rf "$OUT/staged-src/$p" ;; esac; done
for p in ${EXCLUDED:-}; do case "$p" in +*) p="${p#+}"; mkdir -p "$(dirname "$OUT/staged-src/$p")"
  cp -a "$BASE/src/main/java/$p" "$OUT/staged-src/$p" ;; esac; done

# 2. AAR classes onto the class paths.
unpack(){ d="${1%.aar}"; rm -rf "$d"; mkdir -p "$d" "$2"; unzip -qo "$1" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2" -x META-INF/MANIFEST.MF || true
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" -x META-INF/MANIFEST.MF || true; done; return 0; }
for a in "$OUT"/aars-test/*.aar; do [ -f "$a" ] && unpack "$a" "$OUT/test-classes"; done
RES=(); PKGS="${EXTRA:-}"
for a in "$OUT"/aars/*.aar; do [ -f "$a" ] || continue; d="${a%.aar}"; unpack "$a" "$OUT/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    grep -rl '<id ' "$d/res" --include='*.xml' | xargs -r sed -i -E 's#<id (name="[^"]*")\s*/>#<item type="id" \1/>#g' || true
    find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r python3 "$BASE/tools/values_order.py"
    RES+=(-S "$d/res"); p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2); PKGS="$PKGS:$p"; fi; done

# 3. Resources. A first pass lists what res declares; public.xml then pins the given values.
PUB="$OUT/public-res"; rm -rf "$PUB" "$OUT/generated-sources/r"; mkdir -p "$PUB/values" "$OUT/generated-sources/r" "$OUT/r-probe"
APP_RES=(); [ -d "$BASE/src/main/res" ] && APP_RES=(-S "$BASE/src/main/res")
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
run_aapt(){ aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" "$@" "${APP_RES[@]}" "${RES[@]}" \
  "${ASSETS[@]}" -I "$FRAMEWORK" --extra-packages "${PKGS#:}"; }
run_aapt -J "$OUT/r-probe" --output-text-symbols "$OUT/r-probe" -F "$OUT/r-probe.apk" >/dev/null
python3 "$BASE/tools/public_ids.py" "$BASE/src/main/java" "$OUT/r-probe/R.txt" > "$PUB/values/public.xml"
run_aapt -S "$PUB" -J "$OUT/generated-sources/r" -F "$OUT/resources.apk"

# 4. Where a given R file stands for a package, it replaces the R class aapt made for it.
for given in $(cd "$BASE/src/main/java" && find . -name 'R.java' -o -name 'R$*.java'); do
  gen="$OUT/generated-sources/r/${given#./}"; dir=$(dirname "$gen")
  case "$given" in
    */R.java) rm -f "$gen" ;;
    *) cls=$(basename "$given" .java); cls=${cls#R\$}
       [ -f "$dir/R.java" ] && python3 - "$dir/R.java" "$cls" <<'PY'
import re, sys
path, cls = sys.argv[1], sys.argv[2]
src = open(path).read()
src = re.sub(r'\n\s*public static final class %s \{.*?\n\s*\}\n' % re.escape(cls), '\n', src, count=1, flags=re.S)
open(path, 'w').write(src)
PY
       ;;
  esac
done
