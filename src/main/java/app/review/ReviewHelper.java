/*
 * Asks Google Play for an in-app review in two asynchronous steps. It first requests a ReviewInfo,
 * and only when that request succeeds does it launch the review flow on the given Activity using
 * that ReviewInfo.
 */
package app.review;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.gson.Gson;

public class ReviewHelper {

    public static void requestReview(Activity ac) {
        // 启动应用内评论
        ReviewManager manager = ReviewManagerFactory.create(ac);
        // The request runs asynchronously, so this method returns before any review UI can appear,
        // and the listener below gets the outcome.
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull final Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    ReviewInfo temp = task.getResult();
                    String info = "ReviewHelper Successful " + new Gson().toJson(temp);
                    // launchReviewFlow needs the ReviewInfo from the successful request and the
                    // same Activity. Its completion listener takes no action.
                    manager.launchReviewFlow(ac, temp).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // 流程已完成
                        }
                    });
                } else {
                    task.getException().getMessage();
                }
            }
        });
    }
}
