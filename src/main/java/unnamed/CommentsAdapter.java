/*
 * Binds Comment objects to rows of the comments layout for the archive comments list. Each row
 * shows who voted and how, the comment text and its creation time.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velremex.nop.R;

public class CommentsAdapter extends ArrayAdapter<Comment> {
	  private Context context;
	  private int layoutResourceId;
	  private Activity activity;

	  public CommentsAdapter(Activity activity,Context context, int layoutResourceId ) {
	    super(context, layoutResourceId);
	    this.context = context;
	    this.layoutResourceId = layoutResourceId;
	    this.activity = activity;
	  }

	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
		 
	    View row = convertView;
	    
	    try {
	    	Comment item = getItem(position);
		    // A recycled row is reused as it is; a new row is inflated only when convertView is
		    // null.
		    if(row == null) {
				LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = vi.inflate(R.layout.comments_layout, null);
			}
		    
		    TextView by_user = (TextView)row.findViewById(R.id.createdby);
		    String vote = item.getCreatedBy() + " voted: ";
		    // Flag 1 gives the author's name followed by " voted: YES" in green, and 0 gives "
		    // voted: NO" in red. Any other flag leaves the label as the inflated or recycled row
		    // had it.
		    if(item.getFlag() == 1) {
		    	by_user.setText(vote + "YES");
		    	by_user.setTextColor(context.getResources().getColor(R.color.green));
		    }
		    else {
		    	if(item.getFlag() == 0) {
			    	by_user.setText(vote +"NO");
			    	by_user.setTextColor(context.getResources().getColor(R.color.red));
			    }
		    }
		    TextView txt = (TextView)row.findViewById(R.id.comm_text1);
		    txt.setText(item.getText());
		    
		    TextView time = (TextView)row.findViewById(R.id.createdat);
		    time.setText(item.getCreatedAt());
		    
	    } catch(Exception e){
	    	// Any exception while binding, such as a missing view id, makes this return null for
	    	// the row.
	    	row = null;
	    }

	    return row;

	  }
	}
