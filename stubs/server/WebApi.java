/* Part of the app's server stand-in (see Backend): the web pages the app opens, as plain HTML. */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class WebApi {
    /** The love stories page's stories: a title and its text each. */
    static final List<String[]> STORIES = new ArrayList<>(Arrays.asList(
            new String[]{"附近的她", "在附近的人里看到她，打了个招呼，三个月后我们一起养了一只猫。"},
            new String[]{"缘分指数", "我们的缘分问答得了九十分，第一次见面就聊到了深夜。"}));

    static void register(final Backend b) {
        b.route("/m/love_stories", false, r -> {
            StringBuilder body = new StringBuilder();
            for (String[] story : STORIES) body.append("<h3>").append(story[0]).append("</h3><p>").append(story[1]).append("</p>");
            return page("爱情故事", body.toString());
        });
        b.route("/m/product_channels/privacy/", false, r -> page("隐私政策", AccountApi.PRIVACY));
        b.route("/m/product_channels/agree/", false, r -> page("用户协议", AccountApi.AGREEMENT));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }
}
