var lang = {
    DeviceName:"Door lock",
};
