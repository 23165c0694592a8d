#!/usr/bin/env bash
# Unpacks the AAR libraries (classes into target/classes) and compiles the resources into R.java and target/resources.ap_.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes generated-sources/r
res=()
for a in aars/*.aar; do
  n=$(basename "$a" .aar); mkdir -p "aar/$n"
  (cd "aar/$n" && jar xf "../../$a")
  [ -f "aar/$n/classes.jar" ] && (cd classes && jar xf "../aar/$n/classes.jar")
  if [ -d "aar/$n/res" ]; then
    sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' aar/$n/res/values/values.xml 2>/dev/null || true
    res+=(-S "aar/$n/res")
    pkgs="$pkgs:$(grep -o 'package="[^"]*"' "aar/$n/AndroidManifest.xml" | cut -d'"' -f2)"
  fi
done
aapt package -f -m -J generated-sources/r -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" --auto-add-overlay \
  --extra-packages "com.zalroria.pay$pkgs" -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_
