#!/usr/bin/env bash
# Resolve a CONFLICTED build-excludes.txt during a merge: base - removed(ours) - removed(theirs) + added(ours) + added(theirs).
# Does nothing (and says so) when the file is not in conflict.
set -euo pipefail
if ! git ls-files -u -- build-excludes.txt | grep -q .; then echo "build-excludes.txt is not in conflict: nothing to do"; exit 0; fi
git show :1:build-excludes.txt | sort -u > /tmp/ex-base.$$
git show :2:build-excludes.txt | sort -u > /tmp/ex-ours.$$
git show :3:build-excludes.txt | sort -u > /tmp/ex-theirs.$$
{ comm -12 /tmp/ex-ours.$$ /tmp/ex-theirs.$$; comm -13 /tmp/ex-base.$$ /tmp/ex-ours.$$; comm -13 /tmp/ex-base.$$ /tmp/ex-theirs.$$; } | sort -u > /tmp/ex-new.$$
while read -r f; do [ -e "src/main/java/$f" ] && echo "$f"; done < /tmp/ex-new.$$ > build-excludes.txt
rm -f /tmp/ex-*.$$
git add build-excludes.txt
echo "build-excludes.txt resolved: $(wc -l < build-excludes.txt) lines"
