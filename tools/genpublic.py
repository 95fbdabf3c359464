#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: one line for each shipped resource that the
first commit's R.java names, so that its id keeps the value that file gave it."""
import os, re, subprocess, sys
root = subprocess.check_output(['git', 'rev-parse', '--show-toplevel'], text=True).strip()
first = subprocess.check_output(['git', 'rev-list', '--max-parents=0', 'HEAD'], text=True).split()[-1]
oldr = subprocess.check_output(['git', 'show', first + ':src/main/java/tv/huan/health/R.java'], text=True)
ids = {}
cls = None
for line in oldr.splitlines():
    m = re.search(r'static final class (\w+)', line)
    if m: cls = m.group(1); continue
    m = re.search(r'int (\w+)=(0x[0-9a-f]+);', line)
    if m: ids[(cls, m.group(1))] = m.group(2)
res = os.path.join(root, 'src/main/res')
found = {}  # (type, rname) -> defined name
declared_ids = {}  # ids declared in values files: aapt keeps a public id only for those
def add(t, name):
    found.setdefault((t, name.replace('.', '_')), name)
for d in sorted(os.listdir(res)):
    t = d.split('-')[0]
    for f in sorted(os.listdir(os.path.join(res, d))):
        p = os.path.join(res, d, f)
        if t == 'values':
            if f == 'public.xml': continue
            txt = open(p, encoding='utf-8').read()
            for m in re.finditer(r'<(string|color|style|dimen|array|string-array|integer-array|item|bool|integer|drawable|declare-styleable|plurals)\b([^>]*)>', txt):
                tag, attrs = m.group(1), m.group(2)
                nm = re.search(r'\bname="([^"]+)"', attrs)
                if not nm: continue
                if tag == 'item':
                    ty = re.search(r'\btype="([^"]+)"', attrs)
                    if not ty: continue
                    tag = ty.group(1)
                tag = {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
                if tag == 'id': declared_ids[nm.group(1)] = True
                add(tag, nm.group(1))
        else:
            add(t, f.split('.')[0])
            if f.endswith('.xml'):
                txt = open(p, encoding='utf-8').read()
                for m in re.finditer(r'@\+id/(\w+)', txt):
                    add('id', m.group(1))
lines = []
for (t, rn), name in sorted(found.items()):
    if t == 'id' and (t, rn) in ids and not declared_ids.get(rn):
        print('declare id/%s in a values file (<item type="id">) to keep its id' % rn)
        continue
    if (t, rn) in ids:
        lines.append('    <public type="%s" name="%s" id="%s"/>' % (t, name, ids[(t, rn)]))
out = '<?xml version="1.0" encoding="utf-8"?>\n<!-- Ids that the first commit\'s R.java gave; written by tools/genpublic.py -->\n<resources>\n' + '\n'.join(lines) + '\n</resources>\n'
open(os.path.join(res, 'values/public.xml'), 'w', encoding='utf-8').write(out)
print(len(lines), 'public ids')
