package com.garlatro.api;

import com.garlatro.TestBackend;
import com.garlatro.bean.LoginEntity;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.my.model.impl.MyInfoModelImpl;
import com.garlatro.ui.other.model.impl.GetCodeModelImpl;
import com.garlatro.ui.other.model.impl.LoginInfoModelImpl;
import com.garlatro.ui.other.model.impl.RegisterInfoModelImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import okhttp3.ResponseBody;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's models against the backend replacement, through Api.getDefault(0). */
@RunWith(RobolectricTestRunner.class)
public class AccountModelsTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    private static <T> T await(Observable<T> call) throws Exception {
        TestObserver<T> observer = call.test();
        TestBackend.waitFor(() -> observer.valueCount() + observer.errorCount() > 0);
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    @Test
    public void smsCodeRegisterLoginAndMyProfile() throws Exception {
        String phone = "13711112222";
        RightOrNotEntity sent = await(new GetCodeModelImpl().getCodeInfo(phone, "reg"));
        assertEquals(1, sent.getCode());
        LoginEntity registered = await(new RegisterInfoModelImpl().getRegisterInfo("pw1", phone, 1, "", 1, "",
                "", "", "", "", "", "", TestBackend.smsCode(phone), "", "", "", "", "", "nick1", "", "", ""));
        assertEquals(1, registered.getCode());
        LoginEntity login = await(new LoginInfoModelImpl().getLoginInfo(phone, "pw1", ""));
        assertEquals(1, login.getCode());
        com.garlatro.utils.SPUtils.setSharedStringData(com.garlatro.app.MyApp.getAppContext(), "token",
                login.getData().getToken());
        Response<ResponseBody> me = await(new MyInfoModelImpl().getMyInfo());
        assertTrue(me.body().string().contains("nick1"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        String phone = TestBackend.newUser(1, "");
        LoginEntity login = await(new LoginInfoModelImpl().getLoginInfo(phone, "wrong", ""));
        assertEquals(0, login.getCode());
        assertTrue(login.getMsg().length() > 0);
    }
}
