#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins each resource the project defines that a first-commit R$ class names, at that value."""
import glob, os, re
vals = {}
for f in glob.glob('src/main/java/**/R$*.java', recursive=True):
    t = os.path.basename(f)[2:].split('.')[0]
    for n, v in re.findall(r'public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)', open(f).read()):
        vals.setdefault(t, {})[n] = int(v, 0)
defined = {}
for f in glob.glob('src/main/res/**/*', recursive=True):
    if os.path.isdir(f) or f.endswith('public.xml'): continue
    d = os.path.basename(os.path.dirname(f)).split('-')[0]
    if d in ('drawable', 'mipmap', 'layout', 'menu', 'xml', 'raw', 'anim', 'font', 'color'):
        defined.setdefault(d, set()).add(os.path.splitext(os.path.basename(f))[0].split('.')[0])
    if f.endswith('.xml'):
        t = open(f, encoding='utf-8').read()
        for n in re.findall(r'@\+id/(\w+)', t): defined.setdefault('id', set()).add(n)
        if d == 'values':
            for tag, n in re.findall(r'<(string|color|dimen|plurals|integer|bool|array|string-array|integer-array|style|attr)\s+name="([\w.]+)"', t):
                tag = {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
                defined.setdefault(tag, set()).add(n)
            for typ, n in re.findall(r'<item\s+type="(\w+)"\s+name="(\w+)"', t) + [(b, a) for a, b in re.findall(r'<item\s+name="(\w+)"\s+type="(\w+)"', t)]:
                defined.setdefault(typ, set()).add(n)
out = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Generated: pins each resource that a first-commit R$ class names at its value. -->', '<resources>']
for t in sorted(vals):
    for n in sorted(defined.get(t, ())):
        if n in vals[t]:
            if t == 'id':  # aapt reads values before layouts: declare the id here too
                out.append('  <item type="id" name="%s"/>' % n)
            out.append('  <public type="%s" name="%s" id="0x%08x"/>' % (t, n, vals[t][n]))
out.append('</resources>')
open('src/main/res/values/public.xml', 'w').write('\n'.join(out) + '\n')
print(len(out) - 4, 'pinned')
