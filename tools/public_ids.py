#!/usr/bin/env python3
"""Writes res/values public.xml lines that pin each resource the build declares (R.txt of a first
aapt pass) to the value a given R file in the source tree holds for it, so the given R files and
the resource table agree. Usage: public_ids.py SRC_DIR R_TXT > public.xml"""
import os, re, sys

src, rtxt = sys.argv[1], sys.argv[2]
declared = {}
for line in open(rtxt):
    parts = line.split()
    if len(parts) == 4 and parts[0] == 'int':
        declared[(parts[1], parts[2])] = True

given = {}
field = re.compile(r'public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);')
nested = re.compile(r'public static final class (\w+)\s*\{(.*?)\n\s*\}', re.S)
for root, _, files in os.walk(src):
    for f in files:
        if not re.fullmatch(r'R(\$\w+)?\.java', f):
            continue
        text = open(os.path.join(root, f), encoding='utf-8').read()
        if '$' in f:
            blocks = [(f[2:-5], text)]
        else:
            blocks = nested.findall(text)
        for typ, body in blocks:
            for name, value in field.findall(body):
                given.setdefault((typ, name), int(value, 0))

print('<?xml version="1.0" encoding="utf-8"?>\n<resources>')
used = set()
for (typ, name), value in sorted(given.items()):
    if (typ, name) in declared and typ != 'style' and value not in used:
        used.add(value)
        if typ == 'id':  # ids made by @+id in layouts must be declared for public.xml to name them
            print('    <item type="id" name="%s" />' % name)
        print('    <public type="%s" name="%s" id="0x%08x" />' % (typ, name, value))
print('</resources>')
