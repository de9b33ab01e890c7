// Injected by JSUtil.loadPubSub into the web client's page, which defines $.subscribe.
// Forwards each reply of the web client to the IM2_android method of the same purpose, as JSON.
// The app joins the lines without line breaks, so every statement ends with a semicolon.
(function () {
    var forward = function (method) {
        return function (event, data) {
            window.IM2_android[method](JSON.stringify(data));
        };
    };
    $.subscribe('notificationMobileApp/ActiveTileInfo', forward('activeTileInfo'));
    $.subscribe('notificationMobileApp/Languages', forward('languages'));
    $.subscribe('notificationMobileApp/Account', forward('account'));
    $.subscribe('notification/pupilNewCounts', forward('pupilNewCounts'));
    $.subscribe('notificationMobileApp/MessagesCount', forward('messagesCount'));
    $.subscribe('notificationMobileApp/SessionEnded', forward('sessionEnded'));
    $.subscribe('notificationMobileApp/SessionActiveStatus', forward('sessionActiveStatus'));
    $.subscribe('notificationMobileApp/SessionWillEndIn60Seconds', function () {
        window.IM2_android.sessionWillEndIn60Seconds();
    });
    $.subscribe('notificationMobileApp/DownloadFile', forward('downloadFile'));
})();
