#!/usr/bin/env python3
# Developer tool (not part of the build): finds which candidate files compile together.
"""Finds the largest set of source files that compile together, by dropping files with errors.
usage: probe-compile.py ROOT CANDIDATES_FILE OUT_LIST   (candidates: paths relative to src/main/java)"""
import os, re, subprocess, sys, glob, shutil
root, cand_file, out = sys.argv[1:4]
M2 = os.path.expanduser('~/.m2/repository')
def jar(g, a, v):
    return f"{M2}/{g.replace('.','/')}/{a}/{v}/{a}-{v}.jar"
KV = '2.2.21'
kcp = ':'.join([jar('org.jetbrains.kotlin','kotlin-compiler-embeddable',KV), jar('org.jetbrains.kotlin','kotlin-stdlib',KV),
    jar('org.jetbrains.kotlin','kotlin-script-runtime',KV), jar('org.jetbrains.kotlin','kotlin-reflect','1.6.10'),
    jar('org.jetbrains.kotlin','kotlin-daemon-embeddable',KV), glob.glob(f'{M2}/org/jetbrains/intellij/deps/trove4j/*/*.jar')[0],
    jar('org.jetbrains.kotlinx','kotlinx-coroutines-core-jvm','1.8.0'), jar('org.jetbrains','annotations','13.0')])
# class path: the resolved jars + each unpacked AAR's own jars (not target/classes, which a running mvn rewrites)
aarjars = sorted(glob.glob(f'{root}/target/aar/*/classes.jar') + glob.glob(f'{root}/target/aar/*/libs/*.jar'))
cp = open(os.environ.get('CP_FILE','/tmp/cp.txt')).read().strip() + ':' + ':'.join(aarjars)
# R classes: compiled from aapt's sources, copied so a running mvn can't change them under us
rsrc = f'{root}/target/generated-sources/r'
src = f'{root}/src/main/java'
stubs = f'{root}/stubs'
cands = [l.strip() for l in open(cand_file) if l.strip()]
cur = set(cands)
work = os.environ.get('WORK_DIR', '/tmp/probe-work-'+str(os.getpid()))
def run_kotlin(files):
    shutil.rmtree(work+'/k', ignore_errors=True); os.makedirs(work+'/k')
    stubfiles = [os.path.join(dp, f) for d in (stubs, rcopy) for dp, _, fs in os.walk(d) for f in fs if f.endswith(('.kt','.java'))]
    args = ['java','-Xmx3g','-cp',kcp,'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler','-no-stdlib','-no-reflect','-jvm-target','11',
            '-Xjvm-default=all-compatibility','-nowarn','-cp',cp,'-d',work+'/k'] + [f'{src}/{f}' for f in files] + stubfiles
    r = subprocess.run(args, capture_output=True, text=True)
    return r.stdout + r.stderr
def run_javac(files):
    shutil.rmtree(work+'/j', ignore_errors=True); os.makedirs(work+'/j')
    stubfiles = [os.path.join(dp, f) for d in (stubs, rcopy) for dp, _, fs in os.walk(d) for f in fs if f.endswith('.java')]
    jfiles = [f'{src}/{f}' for f in files if f.endswith('.java')] + stubfiles
    open(work+'/jfiles','w').write('\n'.join(jfiles))
    r = subprocess.run(['javac','-nowarn','-Xmaxerrs','100000','-proc:none','--release','11','-encoding','UTF-8','-cp',cp+':'+work+'/k','-d',work+'/j','@'+work+'/jfiles'], capture_output=True, text=True)
    return r.stdout + r.stderr
rcopy = work + '/r'
shutil.rmtree(rcopy, ignore_errors=True); shutil.copytree(rsrc, rcopy)
it = 0
while True:
    it += 1
    files = sorted(cur)
    kout = run_kotlin(files)
    bad = set()
    for m in re.finditer(r'^(?:e: file://)?(\S+?\.(?:kt|java)):\d+:\d+: error', kout, re.M):
        p = os.path.abspath(m.group(1))
        if p.startswith(src + '/'): bad.add(p[len(src)+1:])
        else: print('STUB ERROR', m.group(0))
    if not bad and re.search(r'^(e:|error:|exception:)|: error:', kout, re.M):
        print(kout[-3000:]); break
    if bad:
        print(f'iter {it} kotlin: {len(files)} files, drop {len(bad)}', flush=True)
        cur -= bad; continue
    jout = run_javac(files)
    for m in re.finditer(r'^(\S+?\.java):\d+: error', jout, re.M):
        p = os.path.abspath(m.group(1))
        if p.startswith(src + '/'): bad.add(p[len(src)+1:])
        else: print('STUB ERROR', m.group(0))
    if not bad and 'error' in jout:
        print(jout[-3000:]); break
    print(f'iter {it} javac: {len(files)} files, drop {len(bad)}', flush=True)
    if not bad: break
    cur -= bad
open(out,'w').write('\n'.join(sorted(cur))+'\n')
print('compiling set:', len(cur))
