#!/usr/bin/env bash
# Re-exclude files that fail to compile in the full build, until it compiles (lead's merge helper).
cd "${1:-.}"
for i in $(seq 1 15); do
  mvn -B -ntp -q -o compile > /tmp/fixbuild.log 2>&1 && { echo "compiles after $i rounds"; exit 0; }
  grep -oE "app-src/[^:\[ ]+\.(kt|java)" /tmp/fixbuild.log | sed 's#app-src/##' | sort -u > /tmp/fixbuild.bad
  n=$(wc -l < /tmp/fixbuild.bad)
  [ "$n" -eq 0 ] && { echo "failed without file errors"; tail -20 /tmp/fixbuild.log; exit 1; }
  echo "round $i: re-excluding $n files"; cat /tmp/fixbuild.bad | head -50
  sort -u build-excludes.txt /tmp/fixbuild.bad -o build-excludes.txt
done
