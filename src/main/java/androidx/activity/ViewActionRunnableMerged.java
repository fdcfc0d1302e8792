/*
 * Kind 20 of androidx.activity.ViewActionRunnable: a page reload that nothing in this tree creates; its
 * LoadablePage exists nowhere. Kept here, out of the build, as R8 merged it.
 */
import app.page.LoadablePage;

            case 20:
                LoadablePage page = (LoadablePage) this.target;
                int pageCode = LoadablePage.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(page, "this$0");
                page.load(true);
                return;
