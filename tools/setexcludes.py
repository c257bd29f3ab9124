#!/usr/bin/env python3
"""Writes pom.xml's compiler excludes from target/fix/excluded.txt, folding whole folders into dir/** patterns."""
import os, re, sys
exc = set(l.strip() for l in open('target/fix/excluded.txt') if l.strip())
allf = [os.path.relpath(os.path.join(d, f), r) for r in ('src/main/java', 'stubs') for d, _, fs in os.walk(r) for f in fs if f.endswith('.java')]
dirs = {}
for f in allf:
    parts = f.split('/')
    for i in range(1, len(parts)):
        dirs.setdefault('/'.join(parts[:i]), []).append(f)
full = {d for d, fs in dirs.items() if all(x in exc for x in fs)}
pats = []
covered = set()
for d in sorted(full, key=lambda d: d.count('/')):
    if any(d.startswith(c + '/') for c in covered): continue
    covered.add(d); pats.append(d + '/**')
for f in sorted(exc):
    if not any(f.startswith(c + '/') for c in covered): pats.append(f)
pats.sort()
body = '\n'.join('          <exclude>%s</exclude>' % p for p in pats)
pom = open('pom.xml').read()
pom = re.sub(r'(<excludes>\n).*?(\n\s*</excludes>)', lambda m: m.group(1) + '          <!-- EXCLUDES -->\n' + body + m.group(2), pom, flags=re.S)
# A test that uses a class left out of the build is left out with it.
out = {f[:-5].replace('/', '.') for f in exc if f.endswith('.java')}
texc = []
for d, _, fs in os.walk('src/test/java'):
    for f in fs:
        t = open(os.path.join(d, f), encoding='utf-8').read()
        pkg = (re.findall(r'^package ([\w.]+);', t, re.M) or [''])[0]
        used = set(re.findall(r'^import (?:static )?([\w.]+?)(?:\.\w+)?;', t, re.M)) | set(re.findall(r'^import ([\w.]+);', t, re.M))
        used |= {pkg + '.' + w for w in re.findall(r'\b[A-Z]\w*', t)}
        if f.endswith('.java') and used & out:
            texc.append(os.path.relpath(os.path.join(d, f), 'src/test/java'))
pom = re.sub(r'(<testExcludes>).*?(</testExcludes>)', lambda m: m.group(1) + ''.join('<testExclude>%s</testExclude>' % x for x in sorted(texc)) + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(len(pats), 'patterns')
