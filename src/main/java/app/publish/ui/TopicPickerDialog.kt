/*
 * Bottom dialog that searches topics by keyword and lists the results. Each change of the trimmed
 * keyword reloads topics and shows an add-topic row naming the keyword. Results fill the topics
 * list that the adapter reads. Tapping an item hands its name to onTopicSelected and dismisses the
 * dialog. A request sequence number lets only the latest request update the list or hide the
 * progress layout.
 */
package app.publish.ui

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import app.api.BaseCallback
import app.display.ClearButtonBinder
import app.display.Dimens
import app.display.EditTextBinder
import app.display.setItemClick
import app.ui.actions.ActionClickListener
import com.elvelix.android.R
import com.elvelix.android.bean.SearchParam1
import com.elvelix.android.bean.TopicBean
import com.elvelix.android.http.HttpResult

class TopicPickerDialog(context: Context) : Dialog(context, R.style.DreamDialogStyle_CustomizeAnimal) {

    val inflater: LayoutInflater = LayoutInflater.from(context)
    val adapter = TopicAdapter()
    val topics = ArrayList<TopicBean.Data>()
    val addTopicLayout: View
    val topicNameView: TextView
    val progressLayout: View
    @JvmField
    var keyword = ""
    /**
     * Incremented by each loadTopics call; callbacks compare their captured value against it so
     * responses for superseded keywords are ignored.
     */
    var requestSeq = 0

    init {
        setContentView(R.layout.dialog_publish_tag_list)
        addTopicLayout = findViewById(R.id.add_topic_layout)
        topicNameView = findViewById(R.id.topic_key_name)
        addTopicLayout.setOnClickListener(ActionClickListener(28, this))

        val keyEdit = findViewById<EditText>(R.id.input_tag_key)
        ClearButtonBinder.bind(keyEdit, findViewById(R.id.delete_tag_key))
        EditTextBinder.addTextChangedCallback(keyEdit) {
            val newKey = it.trim()
            // Comparing trimmed text means whitespace-only edits, such as "abc " after "abc",
            // trigger no reload.
            if (newKey != keyword) {
                keyword = newKey
                loadTopics()
                // A blank keyword hides the add-topic row; otherwise the row shows the keyword
                // prefixed with "#".
                if (newKey.isBlank()) {
                    addTopicLayout.visibility = View.GONE
                } else {
                    addTopicLayout.visibility = View.VISIBLE
                    topicNameView.text = "#$newKey"
                }
            }
        }

        val recyclerView: RecyclerView = findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        progressLayout = findViewById(R.id.progress_layout)
        // The first load uses the initial keyword, before anything is typed.
        loadTopics()

        // Full width, 420dp high and anchored to the bottom; the edited attributes are assigned
        // back so the window applies them.
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = Dimens.dpToPx(420f)
            gravity = Gravity.BOTTOM
            window?.attributes = this
        }
    }

    var onTopicSelected: ((String) -> Unit)? = null
    @JvmField
    var onCancel: ((String) -> Unit)? = null

    /**
     * Shows the progress layout and queues a search for the current keyword; the sequence captured
     * here tells the callbacks whether they are still the latest.
     */
    fun loadTopics() {
        val seq = ++requestSeq
        progressLayout.visibility = View.VISIBLE
        val call = ApiConfig.dispatcher.getTopic(SearchParam1(keyword))
        call.enqueue(object : BaseCallback<TopicBean>() {
            override fun onFinished(success: Boolean, cancelled: Boolean) {
                // A newer request still owns the progress layout, so an older one finishing must
                // not hide it.
                if (seq != requestSeq) {
                    return
                }
                progressLayout.visibility = View.GONE
            }

            override fun onSuccess(result: HttpResult) {
                result as TopicBean
                if (seq == requestSeq) {
                    topics.clear()
                    // A null result list leaves the topics empty.
                    val datas: List<TopicBean.Data> = result.datas ?: mutableListOf()
                    topics.addAll(datas)
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Reads the dialog's topics list directly, so any change to that list must be followed by
     * notifyDataSetChanged.
     */
    inner class TopicAdapter : RecyclerView.Adapter<TopicViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): TopicViewHolder {
            return TopicViewHolder(inflater.inflate(R.layout.item_topic, parent, false))
        }

        override fun onBindViewHolder(
            holder: TopicViewHolder,
            position: Int,
        ) {
            val item = topics[position]
            holder.nameView.text = "#${item.name}"
            holder.countView.text = "${item.count}次浏览"
        }

        override fun getItemCount() = topics.size
    }

    inner class TopicViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.topic_name)
        val countView: TextView = view.findViewById(R.id.topic_count)

        init {
            // A tap passes the item's name to onTopicSelected only when the name is non-null, but
            // the dialog is dismissed either way.
            setItemClick(0, view, this, topics) { _, data ->
                data.name?.let { onTopicSelected?.invoke(it) }
                dismiss()
            }
        }
    }

    companion object {
        // Read by ActionClickListener kind 28 (the add-topic row) before it acts on this dialog
        const val DEFAULT_FLAGS = 0
    }
}
