#!/usr/bin/env python3
"""Lists the activities, services and receivers among the files in the build (target/fix/ok.txt) and writes them into
src/main/AndroidManifest.xml between the COMPONENTS markers. Run after tools/fixpoint.sh."""
import re, os
ok = [l.strip() for l in open('target/fix/ok.txt') if l.strip() and os.path.exists('src/main/java/' + l.strip())]
stubs = [os.path.relpath(os.path.join(d, f), 'stubs') for d, _, fs in os.walk('stubs') for f in fs if f.endswith('.java')]
parent, abstract, ownbar = {}, set(), set()
for rel, root in [(f, 'src/main/java') for f in ok] + [(f, 'stubs') for f in stubs]:
    t = open(os.path.join(root, rel), encoding='utf-8', errors='replace').read()
    pkg = (re.search(r'^package ([\w.]+);', t, re.M) or [None, ''])[1]
    name = os.path.basename(rel)[:-5]
    imports = dict((i.split('.')[-1], i) for i in re.findall(r'^import ([\w.]+);', t, re.M))
    m = re.search(r'^public (?:final )?(abstract )?class ' + re.escape(name) + r'\b(?:<[^{]*?>)?\s+extends\s+([\w.]+)', t, re.M)
    if not m: continue
    q = pkg + '.' + name
    if 'setSupportActionBar' in t: ownbar.add(q)
    # The knowledge activity's scenes (KnowledgeFragment) set their toolbar as its action bar.
    if q == 'com.salesforce.android.knowledge.ui.internal.activity.KnowledgeActivity': ownbar.add(q)
    # The cart's upselling screen (UpsellingFragment) sets its toolbar as UpsellingActivity's action bar.
    if q == 'com.soltator.elbevik.activities.UpsellingActivity': ownbar.add(q)
    if m.group(1): abstract.add(q)
    p = m.group(2)
    parent[q] = p if '.' in p else imports.get(p, pkg + '.' + p)
BASES = {'android.app.Activity': 'activity', 'androidx.appcompat.app.AppCompatActivity': 'activity', 'androidx.fragment.app.FragmentActivity': 'activity',
         'android.app.Service': 'service', 'android.app.IntentService': 'service', 'android.app.job.JobService': 'service',
         'androidx.core.app.JobIntentService': 'service', 'android.content.BroadcastReceiver': 'receiver',
         'com.google.firebase.messaging.FirebaseMessagingService': 'service'}
def kind(q, seen=0):
    while q in parent and seen < 30:
        q = parent[q]; seen += 1
        if q in BASES: return BASES[q]
    return BASES.get(q)
comps = sorted((kind(q), q) for q in parent if q not in abstract and kind(q))
lines = []
for k, q in comps:
    if q == 'com.soltator.activities.SplashActivity': continue
    extra = ' android:permission="android.permission.BIND_JOB_SERVICE"' if parent.get(q, '').endswith('JobService') else ''
    # An activity that sets its own toolbar as the action bar (itself or a base class) gets a theme without one.
    a = q
    while a in parent and a not in ownbar: a = parent[a]
    if k == 'activity' and a in ownbar: extra = ' android:theme="@style/AppTheme.NoActionBar"'
    # The upgrade receiver records the version once the app's package is replaced by an update.
    if q == 'com.soltator.receivers.UpgradeBroadcastReceiver':
        lines.append('    <receiver android:name="%s" android:exported="false">\n      <intent-filter>\n'
                     '        <action android:name="android.intent.action.MY_PACKAGE_REPLACED"/>\n      </intent-filter>\n    </receiver>' % q)
        continue
    # Firebase Cloud Messaging hands push messages to the service that filters its MESSAGING_EVENT.
    if parent.get(q) == 'com.google.firebase.messaging.FirebaseMessagingService':
        lines.append('    <service android:name="%s" android:exported="false">\n      <intent-filter>\n'
                     '        <action android:name="com.google.firebase.MESSAGING_EVENT"/>\n      </intent-filter>\n    </service>' % q)
        continue
    lines.append('    <%s android:name="%s"%s/>' % (k, q, extra))
if 'com/soltator/activities/SplashActivity.java' in ok:
    lines.insert(0, '    <activity android:name="com.soltator.activities.SplashActivity" android:exported="true">\n'
                 '      <intent-filter>\n        <action android:name="android.intent.action.MAIN"/>\n'
                 '        <category android:name="android.intent.category.LAUNCHER"/>\n      </intent-filter>\n    </activity>')
m = open('src/main/AndroidManifest.xml').read()
app = ' android:name="com.soltator.MyApplication"' if 'com/soltator/MyApplication.java' in ok else ''
m = re.sub(r'<application( android:name="[^"]*")?', '<application' + app, m)
m = re.sub(r'(<!-- COMPONENTS -->\n).*?([ \t]*<!-- /COMPONENTS -->)', lambda x: x.group(1) + ''.join(l + '\n' for l in lines) + x.group(2), m, flags=re.S)
open('src/main/AndroidManifest.xml', 'w').write(m)
print(len(lines), 'components')
