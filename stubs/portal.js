// Stand-in for the portal (portal.example) that the DAOs call: HTTPS on 127.0.0.1:443 with portal.p12.
// Messages, uploads, subscriptions and app opens live in memory; reference data is portal-data.json.
const https = require('https'), fs = require('fs'), path = require('path');
const read = f => { try { return fs.readFileSync(path.join(__dirname, f)); } catch (e) { return null; } };
const data = JSON.parse(read('portal-data.json'));
const messages = [], uploads = {}, subscriptions = {}, opens = {};
let nextId = 1;

const ok = d => ({_success: true, _message: 'ok', data: d});
const fail = m => ({_success: false, _message: m});
const okOr = (found, message, f = v => v) => found ? ok(f(found)) : fail(message);
const need = (p, names, f) => { const n = names.find(n => !p[n]); return n ? fail(n + ' is required') : f(); };
const site = () => JSON.parse(read('www/json/config/site.sitejson'));
const flat = list => list.flatMap(c => [c, ...flat(c.children || [])]);
const channel = (key, value) => flat(data.channels).find(c => c[key] === value);
const message = (id, f) => okOr(messages.find(m => m.id === id), 'no message ' + id, f);
const sum = (list, key) => list.reduce((total, item) => total + item[key], 0);

const api = {
  'configapi/api/config/channel/getChannelList': p =>
    p.siteId === site().id ? {_success: true, id: p.siteId, list: data.channels} : fail('no site ' + p.siteId),
  'configapi/api/config/channel/getChildChannelListByCode': p => {
    const c = channel('code', p.code);
    return c ? {_success: true, id: c.id, children: c.children || []} : fail('no channel with code ' + p.code);
  },
  'configapi/api/config/channel/getChannelById': p => okOr(channel('id', p.id), 'no channel ' + p.id),
  'configapi/api/config/appTpl/getClienttplData': () => ok(data.config),
  'configapi/api/config/site/getSiteInfo': () => ({_success: true, ...site()}),
  'memberapi/api/member/subscribe': p => need(p, ['userId', 'columnId'], () => okOr(channel('id', p.columnId),
    'no column ' + p.columnId, () => (subscriptions[p.userId] = [...new Set([...subscriptions[p.userId] || [], p.columnId])]))),
  'integralapi/api/integral/detail/list': p => okOr(data.points[p.userId], 'no user ' + p.userId),
  'integralapi/api/integral/user/query': p => okOr(data.points[p.userId], 'no user ' + p.userId, list => ({total: sum(list, 'points')})),
  'integralapi/api/integral/rule/display': () => ok(data.rules),
  'operationapi/api/operation/statistics/openApp': p =>
    need(p, ['deviceId'], () => ok({opens: opens[p.deviceId] = (opens[p.deviceId] || 0) + 1})),
  'govapi/api/app/image/upload': (p, file) => okOr(file, 'file is required', () => {
    const name = 'upload/' + nextId++ + '/' + encodeURIComponent(file.name);
    uploads['/' + name] = file.body;
    return {url: 'https://portal.example/' + name};
  }),
  'govapi/api/addAppMessageBorad': p => need(p, ['title', 'content'], () => {
    messages.unshift({...p, id: String(nextId++), time: new Date().toISOString(), visits: 0});
    return ok(messages[0]);
  }),
  'govapi/api/editAppMessageBorad': p => message(p.id, m => Object.assign(m, p)),
  'govapi/api/getAppMessageBoradList': () => ok(messages),
  'govapi/api/getAppMessageBoradSearchList': p => need(p, ['keyword'], () =>
    ok(messages.filter(m => m.title.includes(p.keyword) || m.content.includes(p.keyword)))),
  'govapi/api/getAppMessageBoradContent': p => message(p.id, m => (m.visits++, m)),
  'govapi/api/getAppMessageBoradDomain': () => ok(data.domains),
  'govapi/api/getAppMessageBoardType': () => ok(data.types),
  'govapi/api/getAppMessageBoradDeptList': () => ok(data.depts),
  'govapi/api/getAppMessageBoradLeaderList': () => ok(data.leaders),
  'govapi/api/appMessageBoradStatistics': () => ok({messages: messages.length, visits: sum(messages, 'visits')}),
};

function answer(route, p, file) {
  const deleted = /^govapi\/api\/deleteAppMessageBorad\/(.+)$/.exec(route);
  if (deleted) return message(deleted[1], m => messages.splice(messages.indexOf(m), 1)[0]);
  return api[route] && api[route](p, file);
}

https.createServer({pfx: read('portal.p12'), passphrase: 'portal'}, (req, res) => {
  const chunks = [];
  req.on('data', c => chunks.push(c)).on('end', async () => {
    const url = new URL(req.url, 'https://portal.example'), type = req.headers['content-type'] || '';
    const p = Object.fromEntries(url.searchParams);
    let file; // the multipart part "file", as {name, body}
    if (/urlencoded|multipart/.test(type)) {
      for (const [key, v] of await new Response(Buffer.concat(chunks), {headers: {'content-type': type}}).formData()) {
        if (typeof v === 'string') p[key] = v; else if (key === 'file') file = {name: v.name, body: Buffer.from(await v.arrayBuffer())};
      }
    }
    const result = answer(url.pathname.slice(1), p, file);
    const body = result ? JSON.stringify(result) : uploads[url.pathname] || read('www' + url.pathname);
    res.statusCode = body ? 200 : 404;
    res.end(body || '');
  });
}).listen(443, '127.0.0.1', () => console.log('portal stand-in on 127.0.0.1:443'));
