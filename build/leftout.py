#!/usr/bin/env python3
"""Round by round, puts each file of the first commit that has compile errors on the left-out list in
pom.xml, until the build compiles. Run it in the repository root (any worktree).
  leftout.py                  compile; put failing first-commit files on the list until it compiles
  leftout.py --try PATH...    first take these files or folders (paths as in the list) off the list
Files not of the first commit (new classes, stubs) are never left out: the run stops and shows their errors.
The last build log is in ./target/iter_last.log, each round's in ./target/iter_roundN.log."""
import re, subprocess, sys, os
FIRST=set(subprocess.run(['git','ls-tree','-r','--name-only',subprocess.run(['git','rev-list','--max-parents=0','HEAD'],capture_output=True,text=True).stdout.split()[-1]],capture_output=True,text=True).stdout.split())
BEGIN='<!-- LEFT-OUT-BEGIN -->'; END='<!-- LEFT-OUT-END -->'
def read_list():
    p=open('pom.xml').read()
    a=p.index(BEGIN)+len(BEGIN); b=p.index(END)
    return set(re.findall(r'<exclude name="([^"]+)"/>', p[a:b]))
def write_list(s):
    p=open('pom.xml').read()
    a=p.index(BEGIN)+len(BEGIN); b=p.index(END)
    body='\n'+''.join(f'                    <exclude name="{x}"/>\n' for x in sorted(s))+'                    '
    open('pom.xml','w').write(p[:a]+body+p[b:])
def build(rnd=0):
    # Classes of an earlier build would let files compile against left-out classes: start clean
    # (prepare.sh unpacks the AAR classes again).
    subprocess.run(['rm','-rf','target/classes','target/aar-unpacked'])
    r=subprocess.run(['mvn','-B','-o','compile'],capture_output=True,text=True)
    out=r.stdout+r.stderr
    os.makedirs('target',exist_ok=True); open('target/iter_last.log','w').write(out); open(f'target/iter_round{rnd}.log','w').write(out)
    files=set()
    for m in re.finditer(r'\[ERROR\] (?:file://)?'+re.escape(os.getcwd())+r'/target/src/([^:\s]+\.(?:kt|java))', out):
        files.add(m.group(1))
    ok='BUILD SUCCESS' in out
    return ok, files, out
left=read_list()
FIRST|=left  # moved first-commit pieces already on the list
if len(sys.argv)>1 and sys.argv[1]=='--try':
    # take these files (or folders) off the list, then compile, putting back what still fails
    pats=sys.argv[2:]
    left={f for f in left if not any(f==x or f.startswith(x.rstrip('/')+'/') for x in pats)}
    write_list(left)
for rnd in range(60):
    ok,files,out=build(rnd)
    orig=[f for f in files if f in FIRST]
    other=[f for f in files if f not in orig]
    print(f'round {rnd}: ok={ok} errorfiles={len(files)} (stubs/other {len(other)}) left={len(left)}',flush=True)
    if ok: break
    if other and not orig:
        print('errors in files that are not of the first commit (fix them; they may not be left out):', other[:20])
        for line in out.splitlines():
            if any(o in line for o in other[:20]) and 'ERROR' in line: print(line)
        break
    if not orig:
        print(out[-3000:]); break
    left|=set(orig); write_list(left)
print('left out:',len(left))
