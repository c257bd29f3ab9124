#!/bin/sh
# Finds the largest set of src/main/java and stubs files that compiles (iteratively drops failing files).
# Writes target/fix/ok.txt and target/fix/excluded.txt (paths relative to src/main/java). Run from project root after generate-sources.
set -e
out=target/fix; mkdir -p $out
[ -f target/compile-all/cp.txt ] || mvn -q dependency:build-classpath -Dmdep.outputFile=target/compile-all/cp.txt -Dmdep.includeScope=provided >/dev/null
find src/main/java stubs -name '*.java' ! -name '*.[0-9].java' | sort > $out/all.txt
cp $out/all.txt $out/cur.txt
extra=$(find target/generated-sources -name '*.java' 2>/dev/null)
aars=$(find target/aar -name '*.jar' | tr '\n' ':')
while true; do
  rm -rf $out/classes; mkdir -p $out/classes
  { cat $out/cur.txt; echo "$extra"; } | grep . > $out/src.txt
  javac -J-Xmx3g -nowarn -encoding UTF-8 -Xmaxerrs 1000000 -proc:none -implicit:none -sourcepath '' -d $out/classes -cp "$(cat target/compile-all/cp.txt):$aars:target/classes" @$out/src.txt > $out/log.txt 2>&1 && break
  grep -oE '^[^ :]+\.java(:[0-9]+)?: error' $out/log.txt | sed 's/:.*//' | sort -u > $out/bad.txt
  n=$(wc -l < $out/bad.txt); echo "dropping $n"
  if [ -z "$(comm -12 $out/cur.txt $out/bad.txt)" ]; then cat $out/bad.txt; tail -5 $out/log.txt; exit 1; fi
  comm -23 $out/cur.txt $out/bad.txt > $out/cur2.txt; mv $out/cur2.txt $out/cur.txt
done
sed 's#^src/main/java/##; s#^stubs/##' $out/cur.txt > $out/ok.txt
comm -23 $out/all.txt $out/cur.txt | sed 's#^src/main/java/##; s#^stubs/##' > $out/excluded.txt
wc -l $out/ok.txt $out/excluded.txt
