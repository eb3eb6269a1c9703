/*
 * Fills the profile from two sources. Name, email and photo come at once from the current Firebase
 * user, while the points come later from that user's document in the Users collection, keyed by
 * uid. Glide loads the photo asynchronously, so the image view may be empty for a moment.
 */
package com.galnenix.bcsalarm;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

/**
 * The signed-in user's photo, name, email and points. Every screen that opens it does so only for
 * a signed-in user.
 */
public class UserProfile extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("প্রোফাইল");
        setContentView(R.layout.activity_user_profile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ImageView userImg = findViewById(R.id.profilePicId);
        TextView userName = findViewById(R.id.profileNameId);
        TextView userMail = findViewById(R.id.profileEmailId);
        TextView userPoint = findViewById(R.id.profilePointId);

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        Glide.with(this).load(user.getPhotoUrl()).into(userImg);
        userName.setText(user.getDisplayName());
        userMail.setText(user.getEmail());

        // Only the success path is handled, so a failed read leaves the points text as the layout
        // set it.
        FirebaseFirestore.getInstance().collection("Users").document(user.getUid()).get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot snapshot) {
                        // A user with no stored document gets no points line. With a stored Point
                        // of 75 the text reads "পয়েন্ট: 75".
                        if (snapshot.exists()) {
                            userPoint.setText("পয়েন্ট: " + snapshot.getLong("Point"));
                        }
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes the screen, and the item still goes on to super.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
