#!/usr/bin/env python3
"""Stand-in for the app's short-video parse server, which is not to be had here.

Given a share link (GET /parse?url=<link or share text>), it fetches the page the link names and
answers the video it finds there, in the JSON shape of the app's AnalysisDataResult:

    {"code": 0, "msg": "ok",
     "content": {"url": "<video address>", "title": "<title>",
                 "video": {"url": "<video address>", "cover": "<poster or null>"}}}

A link that names a video file itself is answered as it is. When there is no link, the page
can't be fetched or holds no video, the answer has a non-zero code and the reason in "msg".

    python3 stubs/server/parse_server.py [--host 127.0.0.1] [--port 8765]

Plain Python 3 standard library.
"""

import argparse
import html
import json
import re
import sys
import urllib.error
import urllib.parse
import urllib.request
from html.parser import HTMLParser
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

LINK = re.compile(r"https?://[^\s\u3000-\u303f\u4e00-\u9fff\uff00-\uffef\"'<>]+")
VIDEO_EXTENSIONS = (".mp4", ".m4v", ".mov", ".webm", ".m3u8", ".3gp", ".mkv", ".flv")
# A video address written into a script, e.g. "playAddr":"https:\/\/host\/v.mp4?x=1".
SCRIPT_VIDEO = re.compile(
    r"https?:(?:\\?/){2}[^\s\"'<>]+?\.(?:mp4|m4v|mov|webm|m3u8|3gp|mkv|flv)(?:\?[^\s\"'<>]*)?",
    re.IGNORECASE,
)
MAX_PAGE_BYTES = 5 * 1024 * 1024
TIMEOUT_SECONDS = 15
USER_AGENT = ("Mozilla/5.0 (Linux; Android 13) AppleWebKit/537.36 "
              "(KHTML, like Gecko) Chrome/120.0 Mobile Safari/537.36")


class ParseError(Exception):
    """A link that can't be parsed; status is the HTTP status of the answer."""

    def __init__(self, status, message):
        super().__init__(message)
        self.status = status


class VideoPageParser(HTMLParser):
    """Collects what a page says about its video: meta tags, <video>/<source>, links, title."""

    def __init__(self):
        super().__init__(convert_charrefs=True)
        self.meta = {}
        self.videos = []
        self.posters = []
        self.links = []
        self.title = ""
        self._in_title = False
        self._in_video = False

    def handle_starttag(self, tag, attrs):
        a = {k.lower(): (v or "") for k, v in attrs}
        if tag == "meta":
            key = (a.get("property") or a.get("name") or "").lower()
            if key and a.get("content") and key not in self.meta:
                self.meta[key] = a["content"]
        elif tag == "video":
            self._in_video = True
            if a.get("src"):
                self.videos.append(a["src"])
            if a.get("poster"):
                self.posters.append(a["poster"])
        elif tag == "source" and self._in_video and a.get("src"):
            self.videos.append(a["src"])
        elif tag == "a" and a.get("href"):
            self.links.append(a["href"])
        elif tag == "title":
            self._in_title = True

    def handle_endtag(self, tag):
        if tag == "video":
            self._in_video = False
        elif tag == "title":
            self._in_title = False

    def handle_data(self, data):
        if self._in_title:
            self.title += data


def is_video_address(address):
    return urllib.parse.urlsplit(address).path.lower().endswith(VIDEO_EXTENSIONS)


def file_title(address):
    name = urllib.parse.unquote(urllib.parse.urlsplit(address).path.rsplit("/", 1)[-1])
    return name.rsplit(".", 1)[0] if "." in name else name


def fetch(link):
    """The final address, the content type and up to MAX_PAGE_BYTES of the body."""
    request = urllib.request.Request(link, headers={"User-Agent": USER_AGENT})
    try:
        with urllib.request.urlopen(request, timeout=TIMEOUT_SECONDS) as response:
            content_type = response.headers.get("Content-Type", "")
            if content_type.lower().startswith("video/"):
                return response.geturl(), content_type, b""
            return response.geturl(), content_type, response.read(MAX_PAGE_BYTES)
    except urllib.error.HTTPError as e:
        raise ParseError(502, "页面打不开（HTTP %d）" % e.code)
    except (urllib.error.URLError, OSError, ValueError) as e:
        raise ParseError(502, "页面打不开（%s）" % getattr(e, "reason", e))


def decode(body, content_type):
    match = re.search(r"charset=([\w-]+)", content_type, re.IGNORECASE)
    if not match:
        match = re.search(rb"<meta[^>]+charset=[\"']?([\w-]+)", body[:4096], re.IGNORECASE)
    charset = match.group(1) if match else "utf-8"
    if isinstance(charset, bytes):
        charset = charset.decode("ascii", "replace")
    try:
        return body.decode(charset, errors="replace")
    except LookupError:
        return body.decode("utf-8", errors="replace")


def find_video(page_url, text):
    """(video address, title, cover) found in a page, or None when it names no video."""
    parser = VideoPageParser()
    parser.feed(text)
    parser.close()
    meta = parser.meta
    candidates = [meta.get(k) for k in ("og:video:secure_url", "og:video:url", "og:video",
                                        "twitter:player:stream")]
    candidates += parser.videos
    candidates += [link for link in parser.links if is_video_address(link)]
    for found in SCRIPT_VIDEO.findall(text):
        candidates.append(found.replace("\\/", "/"))
    for found in re.findall(r"https?:\\u002[fF]\\u002[fF][^\s\"'<>]+", text):
        unescaped = found.encode("ascii", "ignore").decode("unicode_escape")
        if is_video_address(unescaped):
            candidates.append(unescaped)
    video = next((c.strip() for c in candidates if c and c.strip()), None)
    if video is None:
        return None
    video = urllib.parse.urljoin(page_url, html.unescape(video))
    title = (meta.get("og:title") or meta.get("twitter:title") or parser.title or "").strip()
    cover = meta.get("og:image") or (parser.posters[0] if parser.posters else None)
    if cover:
        cover = urllib.parse.urljoin(page_url, cover.strip())
    return video, " ".join(title.split()) or file_title(video), cover


def parse(share_text):
    """The answer for a share link (or share text holding one)."""
    match = LINK.search(share_text or "")
    if not match:
        raise ParseError(400, "没有找到链接")
    link = match.group(0)
    final_url, content_type, body = fetch(link)
    if content_type.lower().startswith("video/") or (not body and is_video_address(final_url)):
        video, title, cover = final_url, file_title(final_url), None
    else:
        found = find_video(final_url, decode(body, content_type))
        if found is None:
            raise ParseError(422, "页面中没有找到视频")
        video, title, cover = found
    return {
        "code": 0,
        "msg": "ok",
        "content": {"url": video, "title": title, "video": {"url": video, "cover": cover}},
    }


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        parts = urllib.parse.urlsplit(self.path)
        if parts.path.rstrip("/") != "/parse":
            self.answer(404, {"code": 404, "msg": "not found"})
            return
        query = urllib.parse.parse_qs(parts.query)
        try:
            self.answer(200, parse((query.get("url") or [""])[0]))
        except ParseError as e:
            self.answer(e.status, {"code": e.status, "msg": str(e)})

    def answer(self, status, payload):
        body = json.dumps(payload, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


def main():
    options = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    options.add_argument("--host", default="127.0.0.1")
    options.add_argument("--port", type=int, default=8765)
    args = options.parse_args()
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    print("parse server on http://%s:%d/parse" % (args.host, server.server_port), file=sys.stderr,
          flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
