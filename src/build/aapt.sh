#!/bin/bash
# Unpacks each AAR of target/$1 and its classes into $2. For the main AARs it then links src/main/res with their
# default-locale resources against Debian's framework-res.apk: R.java for the app and each library package,
# and the resource apk that Robolectric reads.
set -e
t=target; res=(); pk=()
for f in $t/${1:-aar}/*.aar; do
  a=${f%.aar}; rm -rf $a; unzip -qo $f -d $a
  for j in $a/classes.jar $a/libs/*.jar; do if [ -f $j ]; then unzip -qo $j -d ${2:-$t/classes} || [ $? = 11 ]; fi; done
  p=$(grep -o 'package="[^"]*"' $a/AndroidManifest.xml | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pk+=($p)
  [ -d $a/res ] || continue
  for d in $a/res/*/; do
    [[ $(basename $d) =~ ^[a-z]+-([a-z]{2}|b\+[^-]*)(-r[A-Z]{2})?(-.*)?$ ]] && rm -rf $d
  done
  sed -i -e 's/<id name=/<item type="id" name=/g' -e '/<attr name="android:lStar"/d' $a/res/values*/*.xml 2>/dev/null || true
  res+=(-S $a/res)
done
[ -n "$2" ] && exit 0
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages $(IFS=:; echo "${pk[*]}") -F $t/resources.apk
