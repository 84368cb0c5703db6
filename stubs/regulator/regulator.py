#!/usr/bin/env python3
"""Stand-in for the regulator's reporting platform, so the hospital service can be run here.

Takes the form field "data" that DataReportUtil posts, at any path, prints it, and answers
PkuResult JSON: status "1" and a fresh msgid when data parses as a JSON object, status "0" with
the reason in msgid otherwise. For a physician record each document status is "1" when the
payload carries that document and "0" when it is empty.

    python3 stubs/regulator/regulator.py [port]      (port 8090 unless given)
"""
import json
import sys
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

# PkuResult status -> the payload field it reports on
DOCUMENTS = {
    'doc_multi_sited_lic_record_status': 'doc_multi_sited_lic_record_list',
    'id_card_status': 'id_card_list',
    'cert_doc_prac_status': 'cert_doc_prac_list',
    'title_cert_status': 'title_cert_list',
    'doc_cert_status': 'doc_cert_list',
    'doc_photo_status': 'doc_photo',
    'employ_file_status': 'employ_file',
}


def answer(form):
    fields = parse_qs(form, encoding='utf-8')
    if 'data' not in fields:
        return {'status': '0', 'msgid': 'form field data is missing'}
    try:
        data = json.loads(fields['data'][0])
    except ValueError as e:
        return {'status': '0', 'msgid': 'data is not JSON: %s' % e}
    if not isinstance(data, dict):
        return {'status': '0', 'msgid': 'data is not a JSON object'}
    result = {'status': '1', 'msgid': uuid.uuid4().hex}
    for status, field in DOCUMENTS.items():
        if field in data:
            result[status] = '0' if data[field] in (None, '', '-1', []) else '1'
    return result


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        form = self.rfile.read(int(self.headers.get('Content-Length', 0))).decode('utf-8')
        print('%s %s' % (self.path, parse_qs(form, encoding='utf-8').get('data', [form])[0]), flush=True)
        body = json.dumps(answer(form), ensure_ascii=False).encode('utf-8')
        self.send_response(200)
        self.send_header('Content-Type', 'application/json;charset=UTF-8')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8090
    print('regulator stand-in on http://localhost:%d' % port, flush=True)
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
