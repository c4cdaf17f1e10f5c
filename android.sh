#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar and links the Android resources with aapt into R and target/resources.ap_.
set -e
cd "$(dirname "$0")"
t=target
rm -rf $t/aar-x $t/gen && mkdir -p $t/aar-x $t/classes $t/test-classes $t/gen
res=() pkgs=()
for a in $t/aar/*.aar; do
  d=$t/aar-x/$(basename $a .aar) && unzip -qo $a -d $d
  case $a in */monitor-*|*/espresso-*) out=$t/test-classes;; *) out=$t/classes;; esac
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $out; done
  if [ -d $d/res ]; then
    find $d/res -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S $d/res)
  fi
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/gen -F $t/resources.ap_
