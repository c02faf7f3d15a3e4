/*
 * Fetches the posts of a topic and converts each into a Post. Each post's text is split into
 * parts: every [img] line becomes its own part, and runs of ordinary lines are joined between
 * them. Image and thumbnail lists arrive as JSON array text and are split into plain string
 * arrays. Optional count and topic fields fill the PostList and a BoardDetail, and the whole
 * PostList goes to the Handler as what 300.
 */
package com.android.xici.service.request;

import android.os.Handler;

import com.android.xici.download.BoardDetail;
import com.android.xici.download.PostList;
import com.android.xici.download.Post;
import com.android.xici.util.AndroidUtils;
import com.android.xici.util.json.JsonArray;
import com.android.xici.util.json.JsonException;
import com.android.xici.util.json.JsonObject;

import java.util.ArrayList;

public final class PostListRequest extends BaseApiRequest {	

	public PostListRequest(Handler handler, String url) {
		super(handler, url);
		setMethod(1);		
		setCookie(BaseApiRequest.buildSessionCookie());
	}
	
	@Override
	protected final void buildParams() {		
	}
	
	@Override
	protected final boolean parseResult(JsonObject data) throws JsonException {
		if (!data.isNull("Result")) {
            PostList b = new PostList();
            data = data.getJsonObject("Result");
            if (!data.isNull("count")) {
                b.count = data.getString("count");
            }
            if (!data.isNull("data")) {
            	JsonArray ja = data.getJsonArray("data");
            	b.posts = new ArrayList();
            	for (int i = 0; i < ja.length(); i++) {
            		JsonObject jo = ja.getJsonObject(i);
            		Post p = new Post();
					if (!jo.isNull("img")) {
						// Drops the first and last characters and all double quotes, then splits
						// on commas, so ["a.jpg","b.jpg"] becomes a.jpg and b.jpg.
						p.images = jo.getString("img").substring(1, jo.getString("img").length() - 1).replaceAll("\"", "").split(",");
					}
                    if (!jo.isNull("thumbnail")) {
                        p.thumbnails = jo.getString("thumbnail").substring(1, jo.getString("thumbnail").length() - 1).replaceAll("\"", "").split(",");
                    }
					p.floor = jo.getString("index");
					p.text = jo.getString("text");
					
					String[] ss = p.text.split("\r\n");
					StringBuffer stringBuffer = new StringBuffer();
					p.parts = new ArrayList();
					// This local tag hides the request's tag field; it holds the kind of the
					// previous line, 0 for text and 1 for an image.
					int tag = 0, lineIndex = 0;
					if (ss != null) {
						for (String string : ss) {	
							int temp = 0;
							lineIndex++;
							if (string.contains("[img]")) {
								// The tag may stand mid-line; an unclosed tag runs to the line's end.
								int begin = string.indexOf("[img]") + 5, end = string.indexOf("[/img]", begin);
								// Only the tag's content is kept for this line, rewrapped as
								// [img]...[/img]; text beside the tag on the same line is not
								// kept.
								string = "[img]" + string.substring(begin, end < 0 ? string.length() : end) + "[/img]";
								temp = 1;
							} else {				
								temp = 0;								
							}
							// Entering an image line flushes the buffered text first. Example:
							// lines a, [img]x[/img], b give the parts "a\r\n", "[img]x[/img]" and
							// "b\r\n". When the first line is an image, the flushed part is an
							// empty string.
							if (tag != temp && temp != 0) {
								p.parts.add(stringBuffer.toString());
								stringBuffer.delete(0, stringBuffer.length());
							}							
							if (temp == 0) {
								stringBuffer.append(string + "\r\n"); 
							} else {
								p.parts.add(string);
							}
							// Text after the last image is flushed only on the final line; a post
							// ending in an image line has nothing left in the buffer.
							if (lineIndex == ss.length && temp == 0) {
								p.parts.add(stringBuffer.toString());
								stringBuffer.delete(0, stringBuffer.length());
							}
							tag = temp;
						}
					}
					
					p.userId = jo.getString("UserID");
					p.userName = jo.getString("Username");
					p.isDel = jo.getString("isDel");
					if (!jo.isNull("updatetime")) {
		                p.updateTime = jo.getString("updatetime");
		            }				
					b.posts.add(p);
				}
			}
            if (!data.isNull("topic")) {
            	JsonObject bj = data.getJsonObject("topic");
            	b.board = new BoardDetail();
            	// The four topic fields are copied as named into these BoardDetail fields.
            	b.board.id = bj.getString("bd_hide");
            	b.board.name = bj.getString("doc_permission");
            	b.board.moderator = bj.getString("doc_title");
            	b.board.description = bj.getString("doc_update");
            }            
            AndroidUtils.sendMessage(handler, 300, b);
        }
        return true;
	}
}
