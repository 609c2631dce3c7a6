#!/usr/bin/env python3
"""Writes the R class of each AAR library (package from its manifest, fields from its R.txt) into
the generated sources, as the Android build does for libraries: their code reads R.styleable,
R.attr... at run time (for example ConstraintLayout and AppCompatTextView when a layout inflates
them). The ids are the library's own; the app's resource table does not hold them, so attributes
the app's XML does not set read as their defaults.
  aar_r.py <folder of .aar files> <generated sources folder>"""
import os, re, sys, zipfile
aars, out = sys.argv[1], sys.argv[2]
for name in sorted(os.listdir(aars)):
    if not name.endswith('.aar'):
        continue
    with zipfile.ZipFile(os.path.join(aars, name)) as z:
        names = z.namelist()
        if 'R.txt' not in names or 'AndroidManifest.xml' not in names:
            continue
        rtxt = z.read('R.txt').decode()
        m = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode())
    if not m or not rtxt.strip():
        continue
    package = m.group(1)
    classes = {}
    for line in rtxt.splitlines():
        parts = line.split(' ', 3)
        if len(parts) < 4:
            continue
        jtype, rtype, field, value = parts
        classes.setdefault(rtype, []).append(
            f'        public static int[] {field} = {value};' if jtype == 'int[]'
            else f'        public static int {field} = {value};')
    path = os.path.join(out, *package.split('.'))
    if os.path.exists(os.path.join(path, 'R.java')):
        continue  # made by aapt from the app's own resources (prepare.sh's extra packages)
    os.makedirs(path, exist_ok=True)
    with open(os.path.join(path, 'R.java'), 'w') as f:
        f.write(f'package {package};\n\npublic final class R {{\n')
        for rtype, fields in classes.items():
            f.write(f'    public static final class {rtype} {{\n' + '\n'.join(fields) + '\n    }\n')
        f.write('}\n')
