#!/usr/bin/env python3
"""Run from a checkout's root: rewrites pom.xml's exclude list from README's section
"Left out of the build" (lines "- `path`: reason"). A folder is excluded whole (dir/**) when every
file now under it is listed there; otherwise the listed files are excluded one by one."""
import os, re
root = 'src/main/java'
readme = open('README.md').read()
section = readme.split('## Left out of the build', 1)[1]
out = set(re.findall(r'^- `([^`]+)`:', section, re.M))
files = {os.path.relpath(os.path.join(d, f), root) for d, _, fs in os.walk(root) for f in fs}
missing = out - files
if missing:
    raise SystemExit('README lists files that are not there: %s' % sorted(missing)[:5])
def all_out(prefix):
    return all(f in out for f in files if f.startswith(prefix + '/'))
lines = []
def walk(rel):
    for name in sorted(os.listdir(os.path.join(root, rel))):
        r = os.path.join(rel, name) if rel else name
        if os.path.isdir(os.path.join(root, r)):
            if all_out(r): lines.append(r + '/**')
            else: walk(r)
        elif r in out: lines.append(r)
walk('')
ex = '\n'.join('                                        <exclude name="%s"/>' % l for l in lines)
pom = open('pom.xml').read()
pom = re.sub(r'(<!-- Left out of the build: see README. -->\n).*?(\n\s*</fileset>)',
             lambda m: m.group(1) + ex + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print('%d files left out, %d exclude lines' % (len(out), len(lines)))
