/*
 * Retrofit endpoints: login posts a LoginInfo body and returns a LoginResult; getMenus sends a
 * token query parameter and returns a MenuResult.
 */
package Network;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SDPService {
    @POST("/api/shop/users/login.json")
    Call<LoginResult> login(
            @Body LoginInfo loginInfo
            );

    @GET("/api/shop/users/menu.json")
    Call<MenuResult> getMenus(@Query("token") String token);
}
