#!/usr/bin/env python3
"""Stand-in for the ad settings server, which can't be had here: serves settings.json beside this
file at AdConfig.SETTINGS_URL (http://localhost:8089/settings.json), in the mode named on the
command line: admob (the default), facebook or mix."""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

mode = sys.argv[1] if len(sys.argv) > 1 else "admob"
with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "settings.json")) as f:
    settings = json.load(f)
for entry in settings["ads"]:
    entry["mode"] = mode
body = json.dumps(settings).encode()


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        if self.path != "/settings.json":
            self.send_error(404)
            return
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


print(f"serving {mode} settings at http://localhost:8089/settings.json", flush=True)
HTTPServer(("127.0.0.1", 8089), Handler).serve_forever()
