/*
 * Keeps a most-recent-first list of search words, saved as JSON in preferences under the given
 * key. The constructor loads the saved list and falls back to an empty list when nothing is stored
 * or parsing gives null. addWord moves a word to the front and saves the whole list again.
 */
package app.search.history;

import com.elvelix.android.DreamApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.store.PrefsStore;
import app.util.ToastUtils;

/**
 * 搜索记录的缓存管理
 */
public final class SearchHistory {
    public List<String> wordList;
    public final String key;

    public SearchHistory(String key) {
        this.key = key;
        String content = PrefsStore.getString2(key, "");
        if (!ToastUtils.isEmpty(content)) {
            wordList = DreamApp.config.fromJson(content, List.class);
        }
        if (wordList == null) {
            wordList = new ArrayList<>();
        }
    }

    public void addWord(String word) {
        if (ToastUtils.isEmpty(word)) return;
        if (!ToastUtils.isEmpty(word)) {
            Iterator<String> iterator = wordList.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                if (word.equals(next)) {
                    iterator.remove();
                }
            }
        }
        // Earlier copies were removed above, so each word appears once. For example, [b, a] plus a
        // becomes [a, b]. The list has no size limit.
        wordList.add(0, word);
        String content = DreamApp.config.toJson(wordList);
        PrefsStore.putString2(key, content);
    }
}
